/*
 * Extends HotGameBean with scheduling, score-change and hotness fields, and formats a running
 * football match's half and minute for display. stateStrToTimeMin fills gameTimeMin from the
 * inherited state_str, and fbStateStr then prefers that minute over the raw state text.
 */
package com.evrobex.jqlive.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.foalser.info.bd.R;

public class ScheduleLiveBean extends HotGameBean {

    public Integer is_betting;

    public Integer level;
    public Long awayScoreChangedTime;
    public Long homeScoreChangedTime;
    public Integer gameTimeMin;
    public Integer index;
    public boolean isAwayScoreChanged;
    public boolean isHomeScoreChanged;
    public boolean isShowPrime;// 标识是否显示大神预测的文字
    // 解析开赛分钟数时的本地时间戳
    public Long parseGameTimeStamp;
    public Boolean isOrder;

    public String orderId;
    public int is_hot;
    public int is_hot_team;
    public int is_jj;
    public int is_lx;
    public long league_id;
    public String league_logo;
    public String bet_num;

    @JSONField(serialize = false)
    public String fbStateStr(Context context) {
        return fbStateStr(context, state_str, game_state, gameTimeMin);
    }

    /**
     * Builds the half label, a space, then the time text. gameState 1 with minute 50 gives the
     * first-half label and "45+", and gameState 3 with minute 67 gives the second-half label and
     * "67". A null minute keeps stateStr, and any other state with a minute gives an empty time.
     * gameState is unboxed, so a null gameState throws NullPointerException.
     */
    public static String fbStateStr(Context context, String stateStr, Integer gameState, Integer gameTimeMin) {
        String halfStr = "";
        if (gameState == 1) {
            halfStr = context.getString(R.string.match_list_first_half);
        } else if (gameState == 3) {
            halfStr = context.getString(R.string.match_list_second_half);
        }
        // 没有开赛分钟数时直接使用状态文字
        String timeStr = stateStr;
        if (gameTimeMin != null) {
            if (gameState == 1) {
                timeStr = gameTimeMin > 45 ? "45+" : gameTimeMin.toString();
            } else if (gameState == 3) {
                timeStr = gameTimeMin > 90 ? "90+" : gameTimeMin.toString();
            } else {
                timeStr = "";
            }
        }
        return halfStr + " " + timeStr;
    }

    @JSONField(serialize = false)
    public Boolean isImportant() {
        // True only when is_hot_team equals 1.
        return is_hot_team == 1;
    }

    // 将字符转化为对应开赛分钟数
    @JSONField(serialize = false)
    public void stateStrToTimeMin() {
        // 上半场或下半场才转化分钟
        if (game_type != 1 || (!isFbFirstHalf() && !isFbSecondHalf())) {
            return;
        }

        try {
            // Reached only for game_type 1 in either half, as judged by the inherited
            // isFbFirstHalf and isFbSecondHalf. Non-integer text throws, is caught, and leaves the
            // old minute and timestamp in place.
            gameTimeMin = Integer.parseInt(state_str);

            parseGameTimeStamp = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
