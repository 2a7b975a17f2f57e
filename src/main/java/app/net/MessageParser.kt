/*
 * Has two independent paths: parseMessage turns one pushed custom message into its typed bean, and
 * the score functions read a score push through scoreRows. parseScorePayloads and parseBallInfos
 * map the same rows into two bean shapes, and parseScoreData only delegates. Beyond the type
 * lookup built once, nothing holds state.
 */
package app.net

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.model.ScorePayloadBean
import com.evrobex.jqlive.utils.AnchorRecommendBean
import com.evrobex.jqlive.utils.BaseCustemMsgBean
import com.evrobex.jqlive.utils.BuyRecommendBean
import com.evrobex.jqlive.utils.FollowAnchorBean
import com.evrobex.jqlive.utils.RoomStatusChangedBean
import com.evrobex.jqlive.utils.RoomSweepstakesBean
import com.evrobex.jqlive.utils.RoomSweepstakesStartBean
import com.evrobex.jqlive.utils.ScoreDataChangedBean
import com.evrobex.jqlive.utils.TeamSupportChanged
import com.evrobex.jqlive.utils.UserForbiddenStatusBean
import com.evrobex.jqlive.utils.UserPrediction
import com.evrobex.jqlive.utils.UserStatusChangedBean
import com.evrobex.jqlive.utils.VideoDataChanged
import com.evrobex.jqlive.utils.WithdrawMsgBean
import com.evrobex.jqlive.utils.userGiftGivingBean

/**
 * Reads the IM custom messages: a JSON object whose businessType picks the broadcast bean the rest
 * of the object fills, and the score payloads that ScoreDataChangedBean carries.
 *
 * Each businessType is the name of its bean without the "Bean" suffix, compared without case
 * ("ScoreDataChanged", "userGiftGiving", "RoomSweepstakesStart", ...). A missing or unknown type
 * gives a plain BaseCustemMsgBean, which no handler acts on.
 *
 * A score payload is a JSON array (or one object) of raw score rows: match_id, state, state_str,
 * home_score, away_score, half_home_score, half_away_score, home/away_corner_num,
 * home/away_red_num and home/away_yellow_num. The topic names the sport: a topic naming basketball
 * ("bk", "basket") gives match type 2, any other topic football (1).
 */
object MessageParser {

    /**
     * Built once when the object loads: each class is keyed by typeKey of its simple name, so
     * TeamSupportChanged, which lacks the suffix, keys as "teamsupportchanged" just as
     * ScoreDataChangedBean keys as "scoredatachanged". Two classes with the same key would leave
     * only the later one.
     */
    private val messageTypes: Map<String, Class<out BaseCustemMsgBean>> = listOf(
        ScoreDataChangedBean::class.java,
        VideoDataChanged::class.java,
        UserForbiddenStatusBean::class.java,
        UserStatusChangedBean::class.java,
        RoomStatusChangedBean::class.java,
        FollowAnchorBean::class.java,
        userGiftGivingBean::class.java,
        RoomSweepstakesBean::class.java,
        RoomSweepstakesStartBean::class.java,
        BuyRecommendBean::class.java,
        AnchorRecommendBean::class.java,
        UserPrediction::class.java,
        TeamSupportChanged::class.java,
        WithdrawMsgBean::class.java
    ).associateBy { typeKey(it.simpleName) }

    /**
     * Applied to both sides of the lookup; the case-sensitive suffix removal comes before
     * lowercasing, so "userGiftGiving", "UserGiftGivingBean" and "usergiftgiving" all reach
     * userGiftGivingBean.
     */
    private fun typeKey(name: String): String = name.removeSuffix("Bean").lowercase()

    fun parseMessage(json: String?): BaseCustemMsgBean {
        // Null or empty text yields the plain bean before any parsing.
        if (json.isNullOrEmpty()) {
            return BaseCustemMsgBean()
        }
        // Text that is not valid JSON is not caught here, so the parser's exception reaches the
        // caller.
        val message = JSON.parseObject(json) ?: return BaseCustemMsgBean()
        val type = message.getString("businessType")?.let { typeKey(it) }
        // A missing businessType gives a null key, which no entry matches.
        val beanClass = messageTypes[type] ?: BaseCustemMsgBean::class.java
        // The whole message object is mapped onto the chosen class.
        return message.toJavaObject(beanClass)
    }

    /** The payload rows as the score lists read them, or null when there are none. */
    fun parseScorePayloads(topic: String?, payload: String?): List<ScorePayloadBean>? {
        // The topic only sets the match type, computed once for all rows.
        val matchType = matchTypeOf(topic)
        return scoreRows(payload)?.map { row ->
            ScorePayloadBean().apply {
                // match_id is read as a nullable Long, so a row without it gets a null id, while
                // the getIntValue fields fall back to 0 when absent.
                matchId = row.getLong("match_id")
                this.matchType = matchType
                matchState = row.getIntValue("state")
                matchStateStr = row.getString("state_str")
                homeScore = row.getIntValue("home_score")
                awayScore = row.getIntValue("away_score")
                homeHalfScore = row.getIntValue("half_home_score")
                awayHalfScore = row.getIntValue("half_away_score")
                homeCornerNum = row.getIntValue("home_corner_num")
                awayCornerNum = row.getIntValue("away_corner_num")
                homeRedNum = row.getIntValue("home_red_num")
                awayRedNum = row.getIntValue("away_red_num")
                homeYellowNum = row.getIntValue("home_yellow_num")
                awayYellowNum = row.getIntValue("away_yellow_num")
            }
        }
    }

    /**
     * The payload rows as match infos holding only what a push changes (id, state, scores), for
     * BallInfoBean.merge into the info a screen shows.
     */
    fun parseBallInfos(topic: String?, payload: String?): List<BallInfoBean>? =
        scoreRows(payload)?.map { row ->
            BallInfoBean(
                away_half_score = row.getString("half_away_score"),
                away_score = row.getString("away_score"),
                away_team_id = null,
                away_team_logo = null,
                away_team_name = null,
                game_id = row.getLong("match_id"),
                game_state = row.getString("state"),
                gtime = null,
                home_half_score = row.getString("half_home_score"),
                home_score = row.getString("home_score"),
                home_team_id = null,
                home_team_logo = null,
                home_team_name = null,
                round = null,
                state_str = row.getString("state_str"),
                stream_vid = null,
                union_id = null,
                flashUrl = null,
                union_name = null,
                teamSupport = null,
                hasPredict = null
            )
        }

    /** The same reading as parseBallInfos. */
    fun parseScoreData(topic: String?, payload: String?): List<BallInfoBean>? = parseBallInfos(topic, payload)

    /**
     * Shared by both score readers; parseBallInfos keeps the numbers as strings (home_score 2
     * becomes "2") and leaves every team, logo and schedule field null.
     */
    private fun scoreRows(payload: String?): List<JSONObject>? {
        if (payload.isNullOrEmpty()) {
            return null
        }
        // An array keeps only its object entries, so [{...}, 5] gives one row and an empty array
        // an empty list; a single object becomes a one-row list; any other JSON value gives null.
        return when (val parsed = JSON.parse(payload)) {
            is JSONArray -> parsed.mapNotNull { it as? JSONObject }
            is JSONObject -> listOf(parsed)
            else -> null
        }
    }

    /**
     * Case is ignored: "score/BK" or "Basketball" give 2, while "football" or a null topic give 1.
     */
    private fun matchTypeOf(topic: String?): Int =
        if (topic != null && (topic.contains("bk", true) || topic.contains("basket", true))) 2 else 1
}
