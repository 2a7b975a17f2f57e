/*
 * Wraps an optional FbPlayerDetailBean as the data of a BaseResult response.
 */
package com.evrobex.jqlive.model

class FbPlayerDetailBeanResult(val data: FbPlayerDetailBean?) : BaseResult()
