/*
 * Response whose payload is a plain list of comment items, without paging.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class CommentHotResult extends BaseResult {

    public List<CommentItemBean> data;
}
