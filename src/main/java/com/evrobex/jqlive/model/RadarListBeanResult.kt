/*
 * Wraps a possibly null RadarListBean as data in a BaseResult subclass.
 */
package com.evrobex.jqlive.model

class RadarListBeanResult(val data: RadarListBean?) : BaseResult()
