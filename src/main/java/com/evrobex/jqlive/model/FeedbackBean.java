/*
 * Summary of one submitted feedback item with its category name, processing result code and
 * creation time.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class FeedbackBean implements Serializable {

    public Long id;
    public String content;
    public String categoryName;
    public Integer processResult;   // 0处理中 1成功 2失败
    public Long createTime;
}
