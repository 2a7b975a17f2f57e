/*
 * One comment with author details, text and creation time. isZan, zanNum and level are primitive
 * ints, so they read 0 when absent.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class CommentItemBean implements Serializable {

    public Long id;
    public String avatar;

    public String nickName;
    public String content;
    public String createdAt;
    public String uid;

    public int isZan;
    public int zanNum;
    public int level;

}
