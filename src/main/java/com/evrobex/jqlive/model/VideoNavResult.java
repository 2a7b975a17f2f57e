/*
 * Response type whose data field is a list of VideoNavBean entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class VideoNavResult extends BaseResult {

    public List<VideoNavBean> data;
}
