/*
 * Wraps an optional ExposureListBean as the data of a BaseResult response.
 */
package com.evrobex.jqlive.model

class ExposureListBeanResult(val data: ExposureListBean?) : BaseResult()
