/*
 * Response type whose data is a single PrepayAppBean.
 */
package com.evrobex.jqlive.model;

public class PrepayAppResult extends BaseResult {

    public PrepayAppBean data;
}
