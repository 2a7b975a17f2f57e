/*
 * Holds a video detail payload: the video itself, the game's home and away scores, logos and
 * names, and a list of related videos.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class VideoInfoBean implements Serializable {

    public VideoItemBean video_info;
    public GameInfo game_info;
    public List<VideoItemBean> related_video;

    public static class GameInfo implements Serializable {
        public Integer homeScore;
        public Integer awayScore;
        public String homeLogo;
        public String awayLogo;
        public String homeChs;
        public String awayChs;
    }
}
