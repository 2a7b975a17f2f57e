/*
 * Response whose payload is a UserInfoBean.
 */
package com.evrobex.jqlive.model;

public class LoginResult extends BaseResult {

    public UserInfoBean data;
}
