/*
 * Response type whose data field holds a paged collection of VideoItemBean entries.
 */
package com.evrobex.jqlive.model;

public class VideoListResult extends BaseResult {

    public ScorePagesBean<VideoItemBean> data;
}
