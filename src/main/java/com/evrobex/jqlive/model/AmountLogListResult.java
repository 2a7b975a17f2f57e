/*
 * Response whose payload is one AmountLogListBean with totals and paged logs.
 */
package com.evrobex.jqlive.model;

public class AmountLogListResult extends BaseResult {

    public AmountLogListBean data;
}
