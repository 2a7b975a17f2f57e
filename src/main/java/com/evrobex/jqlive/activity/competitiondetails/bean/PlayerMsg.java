/*
 * Groups a player's identity, per-match statistics and match events into one lineup entry, with a
 * flag marking the highest score.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import java.io.Serializable;
import java.util.List;

public class PlayerMsg implements Serializable {
    public List<LineupEventBean> event;
    public boolean isHightestScore;
    public String number;
    public PlayerDetail player_detail;
    public String player_id;
    public PlayerInfo player_info;
    public String player_name;
    public Integer position_id;
}
