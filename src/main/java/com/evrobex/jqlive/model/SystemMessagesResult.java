/*
 * Response type whose data is one page of SystemMessageBean rows.
 */
package com.evrobex.jqlive.model;

public class SystemMessagesResult extends BaseResult {
    public PagesBean<SystemMessageBean> data;
}
