/*
 * Response whose payload is the IM login credentials.
 */
package com.evrobex.jqlive.model;

public class LoginIMInfoResult extends BaseResult {

    public LoginIMInfoBean data;
}
