/*
 * Wraps a nullable CheckBuyBean as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class CheckBuyBeanResult(
    val data: CheckBuyBean?
) : BaseResult()
