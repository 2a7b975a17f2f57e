/*
 * Serializable anchor entry with a room id, profile text, a weekly win rate and integer flags
 * whose codes are noted beside each field.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class OkamiAnchorBean implements Serializable {

    public Long roomId;
    public String uid;
    public String nickname;
    public String avatar;
    public Float weekWinrate;
    public Integer followed;//是否关注（数字，0，则未关注，1，关注
    public Integer todayRecommend;//今日预测（数字，0，表示未预测，1，已经预测）
    public Integer roomStatus;//直播状态直播状态（数字，1-在线，2-离线）
}
