package com.evrobex.jqlive.model;

import java.io.Serializable;

/**
 * Serializable profile payload: contact, nickname, image, gender code, birthday text, signature,
 * status, registration time, level and admin flag.
 */
public class UserProfileBean implements Serializable {

    public String mobile;
    public String nickname;
    public String user_img;
    public int gender;
    public String birthday;
    public String signature;
    public int status;
    public Long register_time;

    public Integer level;
    public Boolean isAdmin;
}
