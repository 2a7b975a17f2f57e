/*
 * Room bean extended with an announcement string and a uid.
 */
package com.evrobex.jqlive.model;

public class AbundantRoomBean extends RoomBean {

    public String announcement;
    public Long uid;

}
