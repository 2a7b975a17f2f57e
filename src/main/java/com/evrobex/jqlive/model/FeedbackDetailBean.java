/*
 * Full feedback record: the summary fields plus reply, contact, processing time and a list of
 * image strings.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class FeedbackDetailBean extends FeedbackBean {

    public String replyContent; // 回复内容
    public String contact;      // 联系方式

    public Long processTime;

    public List<String> images;
}
