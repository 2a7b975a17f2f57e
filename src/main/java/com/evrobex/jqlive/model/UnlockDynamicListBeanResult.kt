/*
 * Wraps an UnlockDynamicListBean as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class UnlockDynamicListBeanResult(val data: UnlockDynamicListBean) : BaseResult()
