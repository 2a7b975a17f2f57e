/*
 * Response whose payload is a ScorePagesBean page of comment items.
 */
package com.evrobex.jqlive.model;

public class CommentListResult extends BaseResult {

    public ScorePagesBean<CommentItemBean> data;

}
