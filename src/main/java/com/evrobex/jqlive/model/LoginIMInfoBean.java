/*
 * IM login credentials passed between Android components as a Parcelable. isSatisfactory checks
 * that the fields needed to log in are present. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package com.evrobex.jqlive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginIMInfoBean implements Parcelable {

    public String expire;
    public Integer forbiddenStatus; // 是否禁言 0:否 1:是
    public String scoreRoomId;
    public Integer sdkAppID;
    public String userId;
    public String userSig; // 用户登录签名，用于验证用户身份

    /**
     * Excluded from fastjson output, so it is not written as a property. expire and
     * forbiddenStatus are not checked. Any non-null sdkAppID passes, including 0.
     */
    @JSONField(serialize = false)
    public boolean isSatisfactory() {
        return !TextUtils.isEmpty(scoreRoomId) && sdkAppID != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expire);
        // writeValue keeps a null Integer as null, which writeInt could not do; the matching
        // readValue calls restore it.
        dest.writeValue(this.forbiddenStatus);
        dest.writeString(this.scoreRoomId);
        dest.writeValue(this.sdkAppID);
        dest.writeString(this.userId);
        dest.writeString(this.userSig);
    }

    public LoginIMInfoBean() {
    }

    /**
     * Reads must follow the write order exactly, because reordering either side shifts every later
     * field.
     */
    public LoginIMInfoBean(Parcel in) {
        this.expire = in.readString();
        this.forbiddenStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scoreRoomId = in.readString();
        this.sdkAppID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.userSig = in.readString();
    }

    @Override
    public int describeContents() {
        // Only strings and boxed integers are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<LoginIMInfoBean> CREATOR = new Parcelable.Creator<LoginIMInfoBean>() {
        @Override
        public LoginIMInfoBean createFromParcel(Parcel source) {
            return new LoginIMInfoBean(source);
        }

        @Override
        public LoginIMInfoBean[] newArray(int size) {
            return new LoginIMInfoBean[size];
        }
    };
}
