/*
 * Response whose payload is a PagesBean page of feedback summaries.
 */
package com.evrobex.jqlive.model;

public class FeedbacksResult extends BaseResult {

    public PagesBean<FeedbackBean> data;
}
