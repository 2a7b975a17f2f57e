/*
 * Serializable room list entry; hasMatch decides whether the room is tied to a match.
 */
package com.evrobex.jqlive.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RoomBean implements Serializable {

    public long heat;
    public int  system_room;
    public int  tagCategory;
    public long live_type_id;

    public Long match_id;

    public String nickname;
    public String room_img;

    public long room_id;
    public String title;
    public String user_img;

    public String screenshot_url;
    public Integer status;
    public boolean showRedEnvelope;

    /**
     * True only when match_id is set and non-zero and live_type_id is 1 or 3. For example,
     * match_id 7 with live_type_id 2 gives false, and so does a null match_id.
     */
    @JSONField(serialize = false)
    public boolean hasMatch() {
        if (match_id == null || match_id == 0) {
            return false;
        }

        if (live_type_id == 1 || live_type_id == 3) {
            return true;
        }

        return false;
    }
}
