/*
 * Response type whose data is one page of RoomBean rows.
 */
package com.evrobex.jqlive.model;

public class RoomsAppResult extends BaseResult {

    public PagesBean<RoomBean> data;
}
