/*
 * Describes one video entry, with ids, title, image, timestamps, type codes and a link, as used by
 * both list and detail responses.
 */
package com.evrobex.jqlive.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoItemBean implements Serializable {

    public Long id;
    public String title;
    public String image;
    public Long created_at;//创建时间戳
    public Integer video_type;
    public Long league_id;
    public String league_logo;
    public Integer link_type;
    public Long game_id;
    public Integer game_type;
    public String link_url;
    public Integer click_num;
    public Long gtime;

    /**
     * Appends a fixed thumbnail query to image; the annotation keeps this derived value out of
     * fastjson output.
     */
    public
    @JSONField(serialize = false)
    String getSuitableImage() {
        return image + "?imageMogr2/thumbnail/1038x585";
    }
}
