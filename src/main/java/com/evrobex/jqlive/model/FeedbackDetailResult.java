/*
 * Response whose payload is one full feedback record.
 */
package com.evrobex.jqlive.model;

public class FeedbackDetailResult extends BaseResult {

    public FeedbackDetailBean data;
}
