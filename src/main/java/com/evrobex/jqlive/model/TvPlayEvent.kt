package com.evrobex.jqlive.model

/**
 * 投放到电视
 */
data class TvPlayEvent(val info: CastScreenDeviceBean?)
