/*
 * Wraps an optional FactInfoBean as the data of a BaseResult response.
 */
package com.evrobex.jqlive.model

data class FactInfoResult(val data : FactInfoBean?) : BaseResult()
