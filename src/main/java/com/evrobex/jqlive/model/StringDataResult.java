/*
 * Response type whose data is a single string.
 */
package com.evrobex.jqlive.model;

public class StringDataResult extends BaseResult {

    public String data;
}
