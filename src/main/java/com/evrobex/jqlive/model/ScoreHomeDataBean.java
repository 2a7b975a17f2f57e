/*
 * Serializable payload holding the list of hot games as HotGameBean entries.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class ScoreHomeDataBean implements Serializable {

    public List<HotGameBean> hot_game;
}
