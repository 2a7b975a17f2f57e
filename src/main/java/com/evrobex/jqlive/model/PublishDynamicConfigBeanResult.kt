/*
 * Extends BaseResult with a nullable data field that carries a PublishDynamicConfigBean list.
 */
package com.evrobex.jqlive.model

class PublishDynamicConfigBeanResult(
    val data: PublishDynamicConfigBean?
) : BaseResult()
