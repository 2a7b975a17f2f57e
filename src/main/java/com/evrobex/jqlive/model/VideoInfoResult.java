/*
 * Response type whose data field carries one VideoInfoBean video detail payload.
 */
package com.evrobex.jqlive.model;

public class VideoInfoResult extends BaseResult {

    public VideoInfoBean data;
}
