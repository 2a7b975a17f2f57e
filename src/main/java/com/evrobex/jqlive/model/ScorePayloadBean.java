/*
 * Serializable score update for one match: a type, a state code and text, and paired home and away
 * counts for score, half score, corners, red cards and yellow cards. Int fields left out of the
 * input stay 0, so an absent value reads the same as a real zero.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class ScorePayloadBean implements Serializable {

    /**
     * match_id : 6593805
     * state : 6
     * state_str : 截
     * home_score : 0
     * away_score : 2
     * half_home_score : 0
     * half_away_score : 0
     * home_corner_num : 2
     * away_corner_num : 1
     * home_red_num : 0
     * away_red_num : 0
     * home_yellow_num : 0
     * away_yellow_num : 0
     */

    public Long matchId;

    public int matchType;
    public int matchState;

    public int homeScore;
    public int awayScore;
    public int homeHalfScore;
    public int awayHalfScore;
    public int homeCornerNum;
    public int awayCornerNum;
    public int homeRedNum;
    public int awayRedNum;
    public int homeYellowNum;
    public int awayYellowNum;

    public String matchStateStr;

}
