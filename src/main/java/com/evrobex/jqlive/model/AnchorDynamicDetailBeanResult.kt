/*
 * Extends BaseResult with one nullable AnchorDynamicDetailBean carried as data.
 */
package com.evrobex.jqlive.model

class AnchorDynamicDetailBeanResult(
    val data: AnchorDynamicDetailBean?,
) : BaseResult()
