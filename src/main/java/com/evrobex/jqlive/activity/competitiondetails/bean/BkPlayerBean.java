/*
 * Carries one player's box-score line, mostly as numeric strings, and derives whole-number
 * percentages from made and attempted counts.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import java.io.Serializable;

public class BkPlayerBean implements Serializable {
    public String assist;
    public String block;
    public Integer defensiveRebound;
    public String foul;
    public String freeThrowHit;
    public String freeThrowShoot;
    public Integer isOnFloor;
    public String number;
    public Integer offensiveRebound;
    public String playerChs;
    public String playerCht;
    public String playerEn;
    public Long playerId;
    public String playerLogo;
    public String playtime;
    public String position;
    public String score;
    public String shoot;
    public String shootHit;
    public String steal;
    public String threePointHit;
    public String threePointShoot;
    public String turnover;

    /**
     * Each rate parses the made and attempted strings as floats, divides them, scales by 100 and
     * truncates toward zero: 3 made of 8 gives 0.375, then 37.5, then 37. A null string throws
     * NullPointerException and a non-numeric one NumberFormatException; 0 of 0 gives 0, because
     * NaN casts to 0.
     */
    public Integer getThreePointHitRate() {
        return Integer.valueOf((int) (Float.valueOf(Float.parseFloat(this.threePointHit) / Float.parseFloat(this.threePointShoot)).floatValue() * 100.0f));
    }

    /**
     * Free throws made over attempted, computed as in getThreePointHitRate.
     */
    public Integer getFreeThrowHitRate() {
        return Integer.valueOf((int) (Float.valueOf(Float.parseFloat(this.freeThrowHit) / Float.parseFloat(this.freeThrowShoot)).floatValue() * 100.0f));
    }

    /**
     * Field goals, shootHit over shoot, computed as in getThreePointHitRate.
     */
    public Integer getShootHitRate() {
        return Integer.valueOf((int) (Float.valueOf(Float.parseFloat(this.shootHit) / Float.parseFloat(this.shoot)).floatValue() * 100.0f));
    }
}
