/*
 * Extends BaseResult with a nullable PagesBean whose AnchorMsgBean entries may also be null.
 */
package com.evrobex.jqlive.model

class AnchorDynamicMsgBeanResult(
    val data: PagesBean<AnchorMsgBean?>?,
) : BaseResult()
