/*
 * Extends BaseResult with one nullable AnchorDynamicListBean page as data.
 */
package com.evrobex.jqlive.model

class AnchorDynamicListBeanResult(
    val data: AnchorDynamicListBean?
): BaseResult()
