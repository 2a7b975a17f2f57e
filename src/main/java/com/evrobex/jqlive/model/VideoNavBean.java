/*
 * Pairs a league id with a display name for video navigation.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class VideoNavBean implements Serializable {
    public Long leagueId;
    public String name;
}
