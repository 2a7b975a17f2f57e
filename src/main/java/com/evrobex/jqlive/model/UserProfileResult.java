/*
 * Response type whose data is one UserProfileBean.
 */
package com.evrobex.jqlive.model;

public class UserProfileResult extends BaseResult {

    public UserProfileBean data;
}
