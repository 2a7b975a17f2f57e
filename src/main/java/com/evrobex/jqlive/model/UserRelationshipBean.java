/*
 * Serializable relation between a user and a room: global and room forbidden flags, each with a
 * Long expiry time, a followed flag, and the room id.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class UserRelationshipBean implements Serializable {

    /**
     * globalForbidden : false
     * globalForbiddenExpireTime : 0
     * roomForbidden : false
     * roomForbiddenExpireTime : 0
     * followed : true
     */

    public boolean globalForbidden;
    public Long globalForbiddenExpireTime;
    public boolean roomForbidden;
    public Long roomForbiddenExpireTime;
    public boolean followed;
    public Long roomId;
}
