/*
 * Gift as shown in a room, combining a GiftBean's catalog fields with details of the sender. Both
 * constructors copy the same eight gift fields. One takes the sender from a UserInfoBean and sets
 * priority 1. The other takes the sender from a userGiftGivingBean and sets priority 0.
 */
package com.evrobex.jqlive.model;

import com.evrobex.jqlive.utils.userGiftGivingBean;

public class ExGiftBean extends GiftBean {

    public String uid;
    public String nickname;
    public String userImg;
    public Long roomId;
    public Integer userLevel;

    public Integer giftNum;

    public Integer priority; // 排序用

    public ExGiftBean() {
    }

    /**
     * giftNum and roomId are not set by this constructor and stay null.
     */
    public ExGiftBean(UserInfoBean userInfoBean, GiftBean giftBean) {
        backgroundColor = giftBean.backgroundColor;
        dynamicImg = giftBean.dynamicImg;
        giftLevel = giftBean.giftLevel;
        giftType = giftBean.giftType;
        id = giftBean.id;
        name = giftBean.name;
        price = giftBean.price;
        staticImg = giftBean.staticImg;
        uid = userInfoBean.uid;
        nickname = userInfoBean.nickname;
        userImg = userInfoBean.user_img;
        userLevel = userInfoBean.level;
        priority = 1;
    }

    public ExGiftBean(userGiftGivingBean data, GiftBean giftBean) {
        backgroundColor = giftBean.backgroundColor;
        dynamicImg = giftBean.dynamicImg;
        giftLevel = giftBean.giftLevel;
        giftType = giftBean.giftType;
        id = giftBean.id;
        name = giftBean.name;
        price = giftBean.price;
        staticImg = giftBean.staticImg;
        roomId = data.getRoomId();
        uid = data.getUid();
        nickname = data.getNickname();
        userImg = data.getUserImg();
        giftNum = data.getGiftNum();
        userLevel = data.getUserLevel();
        // A missing level falls back to 1, so later readers of userLevel never meet null from this
        // path.
        if (userLevel==null) {
            userLevel = 1;
        }
        priority = 0;
    }
}
