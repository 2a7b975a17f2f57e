/*
 * Response type whose data is one UpdateBean.
 */
package com.evrobex.jqlive.model;

public class UpdateResult extends BaseResult {

    public UpdateBean data;
}
