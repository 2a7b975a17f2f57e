/*
 * Holds a basketball lineup as separate away and home lists of players.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import java.io.Serializable;
import java.util.List;

public class BkLineupBean implements Serializable {
    public List<BkPlayerBean> awayPlayerList;
    public List<BkPlayerBean> homePlayerList;
}
