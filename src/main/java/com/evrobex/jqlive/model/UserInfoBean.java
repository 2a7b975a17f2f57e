/*
 * Logged-in user data passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel is read back
 * by position. A field added to only one side shifts every later read. CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.evrobex.jqlive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    public String uid;
    public String phone;
    public String nickname;
    public String user_img;
    public int status;
    public String token;
    public String signature;
    public Integer gender;
    public Integer level;//用户等级
    public String anchorCategory;
    public Boolean isAdmin ;//是否管理员
    /** 用户标志，0:普通用户;1:游客登录 */
    public String userFlag;
    public Integer isRegister; //是否首次登录 0非首次，1首次登录


    public UserInfoBean() {

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Boxed fields use readValue, so a
     * null that was written comes back as null.
     */
    public UserInfoBean(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
        this.token = in.readString();
        this.user_img = in.readString();
        this.signature = in.readString();
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.anchorCategory = in.readString();
        this.isAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.phone = in.readString();
        this.level = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null level, including one that was null when written, becomes 1 after unparcelling.
        if (level == null) {
            level = 1;
        }
        this.isRegister = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userFlag = in.readString();

    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        // status is a primitive int, so it goes through writeInt; the nullable Integer and Boolean
        // fields use writeValue instead.
        dest.writeInt(this.status);
        dest.writeString(this.token);
        dest.writeString(this.user_img);
        dest.writeString(this.signature);
        dest.writeValue(this.gender);
        dest.writeString(this.anchorCategory);
        dest.writeValue(this.isAdmin);
        dest.writeString(this.phone);
        dest.writeValue(this.level);
        dest.writeValue(this.isRegister);
        dest.writeString(this.userFlag);
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
