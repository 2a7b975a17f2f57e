/*
 * Response type whose data is one page of AnchorInfoBean rows.
 */
package com.evrobex.jqlive.model;

public class PopularAnchorRankResult extends BaseResult {
    public PagesBean<AnchorInfoBean> data;
}
