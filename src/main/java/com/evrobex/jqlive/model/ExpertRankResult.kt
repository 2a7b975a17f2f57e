/*
 * Wraps an optional ExpertRankBean as the data of a BaseResult response.
 */
package com.evrobex.jqlive.model

data class ExpertRankResult(val data: ExpertRankBean?) : BaseResult()
