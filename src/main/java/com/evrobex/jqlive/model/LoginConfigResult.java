/*
 * Response carrying the login configuration, which holds only a businessId string.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class LoginConfigResult extends BaseResult {

    public LoginConfigBean data;

    public static class LoginConfigBean implements Serializable {

        public String businessId;
    }
}
