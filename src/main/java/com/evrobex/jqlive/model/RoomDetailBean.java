/*
 * Room detail payload with its anchor, stream sources and match link, plus helpers that derive a
 * match type and choose a play URL. getMatchType and hasMatch read live_type_id the same way, and
 * hasMatch also requires a non-zero match_id. isPlayUrl and suitablePlayUrl run the same checks in
 * the same order. isPlayUrl returns false exactly when suitablePlayUrl would pick an entry from
 * playAddr, and true when it would fall back to the playUrl field.
 */
package com.evrobex.jqlive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomDetailBean implements Serializable {
    public long uid;
    public long room_id;
    public long live_type_id;
    public long heat;


    public Long match_id;

    public String live_type_name;

    /**
     * 0 -- 不显示 status, 也不播放
     * 1 -- 显示 status, 不播放
     * 2 -- 显示 status, 并播放
     */
    public int stream_status;
    /**
     * Maps live_type_id 1 to 1 and 3 to 2; any other value, such as 2, gives 0.
     */
    @JSONField(serialize = false)
    public int getMatchType(){
        if (live_type_id == 1L){
            return 1;
        }else if (live_type_id == 3L){
            return 2;
        }else {
            return 0;
        }
    }

    /**
     * 0-不加载直播; 1-加载直播
     */
    public int status;
    public int tagCategory;
    public int system_room;

    public String title;

    public String room_img;
    public String screenshot_url;
    /** 黑白名单控制 **/
    public int system_room_heibai;

    public int matchPredictStatus;
    public List<SourceType> source_type;

    public Anchor anchor;
    public String announcement;
    public String playUrl;

    public Boolean externalLinks;

    public List<PlayAddr> playAddr;

    public static class Anchor implements Serializable {

        public long aid;
        public long uid;
        public long room_id;
        public String nickname;
        public long fans;
        public String user_img;

        public String signature;

        public Boolean writeDiaryRight;
    }

    public static class PlayAddr implements Serializable {

        public String protocolType;
        public String playUrl;
    }

    public static class SourceType implements Serializable {

        public String name;
        public String code;


        public Boolean isSelected;
        public String streamId;
    }

    @JSONField(serialize = false)
    public boolean hasMatch() {
        if (match_id == null || match_id == 0) {
            return false;
        }

        if (live_type_id == 1 || live_type_id == 3) {
            return true;
        }

        return false;
    }

    /**
     * 系统直接返回playurl，String直接赋值使用；
     * 用户返回是一个list，按照flv==》flvs==》hls==》hlss顺序按protocolType选取播放源；
     */
    @JSONField(serialize = false)
    public Boolean isPlayUrl() {
        // A system room with a non-empty playUrl takes that URL directly, whatever playAddr holds.
        if(system_room == 1 && !TextUtils.isEmpty(playUrl)){
            return true;
        }

        if(playAddr == null || playAddr.isEmpty()){
            return true;
        }
        String[] protocolTypes = new String[]{"flv","flvs","hls","hlss"};
        // Protocol order outranks list order: with entries hls then flv, the flv entry is the one
        // found. Matching is exact and case-sensitive, so "FLV" matches nothing.
        for(String protocolType : protocolTypes){
            // The loop variable shadows the playAddr field, so inside the loop the name means one
            // entry.
            for (PlayAddr playAddr : playAddr){
                if(protocolType.equals(playAddr.protocolType)){
                    return false;
                }
            }
        }
        return true;
    }

    @JSONField(serialize = false)
    public String suitablePlayUrl() {
        if(system_room == 1 && !TextUtils.isEmpty(playUrl)){
            return playUrl;
        }

        // With no entries, or none matching a known protocol below, the result is the playUrl
        // field, which may itself be null or empty.
        if(playAddr == null || playAddr.isEmpty()){
            return playUrl;
        }
        String[] protocolTypes = new String[]{"flv","flvs","hls","hlss"};
        for(String protocolType : protocolTypes){
            for (PlayAddr playAddr : playAddr){
                if(protocolType.equals(playAddr.protocolType)){
                    return playAddr.playUrl;
                }
            }
        }


        return playUrl;
    }
}
