/*
 * Names a list type of ProphesyRank entries; it adds no members to ArrayList.
 */
package com.evrobex.jqlive.model

class ProphesyRankBean : ArrayList<ProphesyRank>()
