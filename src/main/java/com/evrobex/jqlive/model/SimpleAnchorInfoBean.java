/*
 * Serializable anchor summary: room id, avatar and nickname.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class SimpleAnchorInfoBean implements Serializable {
    public Long roomId;
    public String avatar;
    public String nickName;

}
