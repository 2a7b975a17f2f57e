/*
 * Anchor profile used for display. It is filled either directly from a response or by converting
 * an OkamiAnchorBean through okamiToInfo, which sets isOkami on the result.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

/**
 * 主播信息
 */
public class AnchorInfoBean implements Serializable {

    public String avatar;           // 主播头像
    public Boolean followed;        // 是否已关注
    public Integer followCount;     // 主播粉丝数
    public Integer roomStatus;      // 房间状态
    public Long roomId;             // 房间号
    public String nickName;         // 昵称
    public String userId;           // 用户id
    public Float weekWinrate;       // 周胜率
    public Integer todayRecommend;  // 是否今日推荐
    public boolean isOkami;         // 是否由 OkamiAnchorBean 转换而来
    public int index;

    /**
     * Copies the overlapping fields and maps followed to a Boolean: null or any value other than 1
     * gives false. followCount and index are not copied, so they stay null and 0. A null argument
     * throws NullPointerException.
     */
    public static AnchorInfoBean okamiToInfo(OkamiAnchorBean okamiAnchorBean) {
        AnchorInfoBean anchorInfoBean = new AnchorInfoBean();
        anchorInfoBean.avatar = okamiAnchorBean.avatar;
        anchorInfoBean.followed = (okamiAnchorBean.followed != null) && (okamiAnchorBean.followed == 1);
        anchorInfoBean.nickName = okamiAnchorBean.nickname;
        anchorInfoBean.roomId = okamiAnchorBean.roomId;
        anchorInfoBean.roomStatus = okamiAnchorBean.roomStatus;
        anchorInfoBean.userId = okamiAnchorBean.uid;
        anchorInfoBean.weekWinrate = okamiAnchorBean.weekWinrate;
        anchorInfoBean.todayRecommend = okamiAnchorBean.todayRecommend;
        anchorInfoBean.isOkami = true;
        return anchorInfoBean;
    }
}
