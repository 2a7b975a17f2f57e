/*
 * Response carrying a single activity entry alongside the inherited code and msg.
 */
package com.evrobex.jqlive.model;

public class ActivityInfoResult extends BaseResult {

    public ActivityInfoBean data;
}
