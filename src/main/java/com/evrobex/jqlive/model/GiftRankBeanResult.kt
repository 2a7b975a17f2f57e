package com.evrobex.jqlive.model

/**
 * Carries a GiftRankBean list, possibly null, as a BaseResult's data.
 */
class GiftRankBeanResult(val data:GiftRankBean?): BaseResult()
