/*
 * Chat line for a live room. It is built either empty or through constructors that fill different
 * subsets of fields. Only the seven-argument constructor sets msgSeq, and the two-argument one
 * sets just text and type. The UserInfoBean constructor copies the sender's uid, nickname, avatar
 * and level. No constructor sets giftImg, giftNum, content or isAnchor.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class ChatBean implements Serializable {

    public String msgSeq;

    public String uid;
    public String nickname;
    public String user_img;
    public Integer level;

    /**
     * Defaults to the local clock in milliseconds at construction, so every bean has a time even
     * if none is supplied later.
     */
    public Long createTime = System.currentTimeMillis();
    public boolean isAnchor;
    public String giftImg;
    public Integer giftNum;

    public String content;

    public String text;

    public int type;

    public ChatBean() {
    }

    public ChatBean(String msgSeq, String uid, String nickname, String user_img, Integer level, String text, int type) {
        this.msgSeq = msgSeq;
        this.uid = uid;
        this.nickname = nickname;
        this.user_img = user_img;
        this.level = level;
        this.text = text;
        this.type = type;
    }

    public ChatBean(String uid, String nickname, String user_img, Integer level, String text, int type) {
        this.uid = uid;
        this.nickname = nickname;
        this.user_img = user_img;
        this.level = level;
        this.text = text;
        this.type = type;
    }

    public ChatBean(String text, int type) {
        this.text = text;
        this.type = type;
    }

    /**
     * Dereferences userInfoBean, so a null argument throws NullPointerException.
     */
    public ChatBean(UserInfoBean userInfoBean, String text, int type) {
        this.uid = userInfoBean.uid;
        this.nickname = userInfoBean.nickname;
        this.user_img = userInfoBean.user_img;
        this.level = userInfoBean.level;
        this.text = text;
        this.type = type;
    }

}
