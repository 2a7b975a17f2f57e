/*
 * Room reference attached to a match, holding a room id, a match id and an image string.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class MatchIdBean implements Serializable {

    public Long room_id;
    public Long matchId;
    public String user_img;
}
