/*
 * Extends BaseResult with a nullable RadarDetailBean as its data payload.
 */
package com.evrobex.jqlive.model

class RadarDetailBeanResult (
    val data : RadarDetailBean?
) : BaseResult()
