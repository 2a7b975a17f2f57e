/*
 * Response type whose data is one page of OrderBean rows.
 */
package com.evrobex.jqlive.model;

public class OrderResult extends BaseResult {

    public PagesBean<OrderBean> data;
}
