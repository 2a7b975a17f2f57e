/*
 * Extends BaseResult with a nullable data field that carries one PublishDataInfoBean.
 */
package com.evrobex.jqlive.model

class PublishDataInfoBeanResult(
    val data: PublishDataInfoBean?
) : BaseResult()
