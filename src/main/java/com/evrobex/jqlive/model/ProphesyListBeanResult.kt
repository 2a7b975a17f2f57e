/*
 * Response wrapper holding a ProphesyListBean as its non-null data.
 */
package com.evrobex.jqlive.model

data class ProphesyListBeanResult(val data: ProphesyListBean) : BaseResult()
