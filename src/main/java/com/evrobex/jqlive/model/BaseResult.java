/*
 * Common response envelope of a numeric code and a message; the result classes here extend it and
 * add their own data field.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class BaseResult implements Serializable {

    public int code;
    public String msg;

    public BaseResult() {

    }

}
