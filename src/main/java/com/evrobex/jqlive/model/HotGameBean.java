/*
 * Match summary for a hot games list: teams, scores, state, type, leagues, time and a linked room.
 * The status helpers derive their answers from game_state and game_type. They are marked not to be
 * serialized by fastjson, so they do not show up as extra JSON properties.
 */
package com.evrobex.jqlive.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotGameBean implements Serializable {

    public long game_id;

    public List<String> home_team_name;
    public String home_team_logo;
    public List<String> away_team_name;
    public String away_team_logo;

    public int home_score;
    public int away_score;

    public String state_str;

    public int game_state;  // 该场赛事状态码 0：未开始 1：上半场 2：半场 3：下半场 -1：完场 -11: 待定
    // -12: 腰斩 -13：中断 -14：推迟 -10：取消
    public int game_type; // 1: 足球  2：篮球

    public List<String> union_name; // 联赛列表

    public long gtime;
    public MatchIdBean room;

    /**
     * 是否正在比赛中
     */
    @JSONField(serialize = false)
    public Boolean isGoing() {
        return game_state > 0;
    }

    /**
     * 是否未开赛
     */
    @JSONField(serialize = false)
    public Boolean isUnstarted() {
        // Any state that is neither positive nor -1 counts as not started. So 0 returns true, and
        // so do codes such as -10 or -14.
        return !isGoing() && !isFinished();
    }

    /**
     * 是否已完场
     */
    @JSONField(serialize = false)
    public Boolean isFinished() {
        return game_state == -1;
    }

    /**
     * 足球是否上半场
     */
    @JSONField(serialize = false)
    public boolean isFbFirstHalf() {
        return game_type == 1 && game_state == 1;
    }

    /**
     * 足球是否下半场
     */
    @JSONField(serialize = false)
    public boolean isFbSecondHalf() {
        return game_type == 1 && game_state == 3;
    }

    /**
     * 是否正在比赛中
     */
    @JSONField(serialize = false)
    public Boolean isPlaying() {
        // Football counts only states 1 and 3, so half time (state 2) is going but not playing.
        if (game_type == 1) {
            if (game_state == 1 || game_state == 3)
                return true;
        }
        if (game_type == 2) {
            // Basketball counts any state from 1 to 7; any other game_type returns false.
            return game_state > 0 && game_state <= 7;
        }
        return false;
    }
}
