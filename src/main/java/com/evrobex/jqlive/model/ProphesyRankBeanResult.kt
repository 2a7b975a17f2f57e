/*
 * Extends BaseResult with a nullable data field that carries a ProphesyRankBean list.
 */
package com.evrobex.jqlive.model

class ProphesyRankBeanResult(
    val data: ProphesyRankBean?
) : BaseResult()
