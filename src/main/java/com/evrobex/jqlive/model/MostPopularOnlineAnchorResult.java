/*
 * Response type whose data carries one SimpleAnchorInfoBean on top of BaseResult.
 */
package com.evrobex.jqlive.model;

public class MostPopularOnlineAnchorResult extends BaseResult {

    public SimpleAnchorInfoBean data;
}
