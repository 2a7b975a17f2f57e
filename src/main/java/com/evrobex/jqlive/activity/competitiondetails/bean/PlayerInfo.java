/*
 * Identifies a player in a lineup by id, shirt number, logo and position.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import java.io.Serializable;

public class PlayerInfo implements Serializable {
    public String number;
    public String player_id;
    public String player_logo;
    public String position;
}
