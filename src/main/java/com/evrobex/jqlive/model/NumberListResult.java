/*
 * Response type whose data is a list of Long values.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class NumberListResult extends BaseResult {
    public List<Long> data;
}
