/*
 * Response whose payload is a list of past chat messages.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class ChatHistoryResult extends BaseResult {

    public List<ChatHistoryBean> data;
}
