/*
 * Response type whose data is a list of message categories.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class SystemMessageCategoryResult extends BaseResult {
    public List<SystemMessageCategoryBean> data;

}
