/*
 * Response type whose data is one RoomDetailBean.
 */
package com.evrobex.jqlive.model;

public class RoomDetailResult extends BaseResult {

    public RoomDetailBean data;
}
