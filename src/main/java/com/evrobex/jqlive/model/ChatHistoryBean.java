/*
 * One stored chat message from the history query, with sender id, name, avatar, level, text and
 * message time.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class ChatHistoryBean implements Serializable {

    public String msgSeq;
    public String userId;
    public String nickName;
    public String avatar;
    public Integer userLevel;
    public String text;
    public Long msgTime;
}
