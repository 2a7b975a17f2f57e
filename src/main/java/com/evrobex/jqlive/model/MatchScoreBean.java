/*
 * Holds one match's live score row as read by fastjson, keeping each score both as a "home-away"
 * string and as separate int fields. parseScore fills the ints from totalScore, halfScore and
 * cornerScore, and the reset methods rebuild each string from its ints. After changing the ints, a
 * caller must call the matching reset method to keep the strings in step. stateStrToTimeMin turns
 * the minute text of a running half into gameTimeMin and stamps the local time of that read. The
 * methods are marked so fastjson's serializer leaves them out.
 */
package com.evrobex.jqlive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MatchScoreBean implements Serializable {
    /**
     * matchId : 18375523
     * leagueId : 723635
     * leagueLetter : E
     * leagueNames : ["英格兰","英超联赛","英格兰职业足球"]
     * homeNames : ["利物浦"]
     * awayNames : ["埃弗顿"]
     * isImportant : 0
     * isHot : 1
     * leagueColor : 0
     * isNorth : 0
     * matchTime : 1606906802000
     * isOdds : 0
     * odds : {"homeFixedOdds":"0.90","drawFixedOdds":"20.00","awayFixedOdds":"0.94","homeHandicap":"0/0.50","awayHandicap":"0.5/1","handicap":"-0.25","homeBigOdds":"0.92","awayBigOdds":"0.98","bigSmall":"2.5/3"}
     * totalScore : 0-0
     * cornerScore : 3-2
     * halfScore : 0-0
     * gameState : 1
     * gameStateStr : 42
     * homeRedCard : 0
     * awayRedCard : 0
     * homeYellowCard : 0
     * awayYellowCard : 0
     * homeRanking : 3
     * awayRanking : 6
     * hasAnimation : 0
     * homeScore: 1
     * awayScore: 1
     * homeHalfScore: 0
     * awayHalfScore: 0
     * homeCornerScore : 3
     * awayCornerScore : 2
     */

    public Long matchId;
    public Long leagueId;
    public String leagueLetter;
    public int isImportant;
    public int isHot;
    public int leagueColor;
    public int isNorth;
    public Long matchTime;
    public int isOdds;
    public Long homeScoreChangedTime;
    public Long awayScoreChangedTime;

    public int gameState;
    public String gameStateStr;
    public int homeRedCard;
    public int awayRedCard;
    public int homeYellowCard;
    public int awayYellowCard;
    public String homeRanking;
    public String awayRanking;
    public int hasAnimation;
    public List<String> leagueNames;
    public List<String> homeNames;
    public List<String> awayNames;

    public MatchScoreBean.LiveInfo liveInfo;

    public int homeScore;//全场比分
    public int awayScore;
    public int homeHalfScore;
    public int awayHalfScore;
    public int homeCornerScore;
    public int awayCornerScore;
    public boolean isFollowed;
    public Integer index;
    public Integer gameTimeMin;
    public boolean isShowPrime;// 标识是否显示大神预测的文字
    // 解析开赛分钟数时的本地时间戳
    public Long parseGameTimeStamp;
    public boolean isHomeScoreChanged;
    public boolean isAwayScoreChanged;

    public String totalScore;//全场比分 例如 0-3 主队1分，客队3分
    public String halfScore;//半场比分
    public String cornerScore;//全场角球
    public String odds;

    /**
     * Parses each of the three strings in its own try block, so a failure in one leaves the
     * others' results intact. For "2-1" the split gives ["2","1"], which sets home to 2 and away
     * to 1.
     */
    @JSONField(serialize = false)
    public void parseScore() {
        try {
            // A null totalScore throws here and is caught, so homeScore and awayScore keep their
            // previous values.
            String trim = totalScore.trim();
            if (!TextUtils.isEmpty(trim)) {
                String[] split = trim.split("-");
                // With fewer than two parts, such as "2", nothing is assigned. A part that is not
                // an integer throws NumberFormatException, caught below; if only the second part
                // fails, the first has already been set.
                if (split.length >= 2) {
                    homeScore = Integer.parseInt(split[0]);
                    awayScore = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trim = halfScore.trim();
            if (!TextUtils.isEmpty(trim)) {
                String[] split = trim.split("-");
                if (split.length >= 2) {
                    homeHalfScore = Integer.parseInt(split[0]);
                    awayHalfScore = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trim = cornerScore.trim();
            if (!TextUtils.isEmpty(trim)) {
                String[] split = trim.split("-");
                if (split.length >= 2) {
                    homeCornerScore = Integer.parseInt(split[0]);
                    awayCornerScore = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSONField(serialize = false)
    public void resetTotalScore() {
        // Does the reverse of the parse: homeScore 2 and awayScore 1 give "2-1".
        totalScore = homeScore + "-" + awayScore;
    }

    @JSONField(serialize = false)
    public void resetHalfScore() {
        halfScore = homeHalfScore + "-" + awayHalfScore;
    }

    @JSONField(serialize = false)
    public void resetCornerScore() {
        cornerScore = homeCornerScore + "-" + awayCornerScore;
    }

    // 将字符转化为对应开赛分钟数
    @JSONField(serialize = false)
    public void stateStrToTimeMin() {
        // 上半场或下半场才转化分钟
        if (gameState != 1 && gameState != 3) {
            return;
        }

        try {
            // Only a plain integer string parses; for example "42" gives 42. Any other text
            // throws, and then gameTimeMin and parseGameTimeStamp both keep their earlier values.
            gameTimeMin = Integer.parseInt(gameStateStr);

            // Set only after the parse succeeds, so the timestamp always belongs to the current
            // gameTimeMin.
            parseGameTimeStamp = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Live room link for the match: a room id, a match id and an image string.
     */
    public static class LiveInfo implements Serializable {
        public Long room_id;
        public Long matchId;
        public String user_img;
    }

    /**
     * A subset of the match's id, league and flag fields, with an added selector boolean.
     */
    public static class FilterMatchBean implements Serializable {
        public Long matchId;
        public Long leagueId;
        public String leagueLetter;
        public List<String> leagueNames;
        public int isImportant;
        public int isHot;
        public int isNorth;
        public int isOdds;
        public boolean selector;
    }
}
