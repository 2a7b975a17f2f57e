/*
 * Wraps a nullable BkPlayerDetailBean as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class BkPlayerDetailBeanResult(
    val data: BkPlayerDetailBean?
) : BaseResult()
