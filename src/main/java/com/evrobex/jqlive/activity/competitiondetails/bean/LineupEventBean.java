/*
 * Describes one match event tied to a player: side flag, kind, id, name and time.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import java.io.Serializable;

public class LineupEventBean implements Serializable {
    public Integer is_home;
    public Integer kind;
    public Long id;
    public String name;
    public String time;
}
