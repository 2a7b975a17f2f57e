/*
 * Response type whose data is a plain list of AnchorInfoBean entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class PopularAnchorResult extends BaseResult {
    public List<AnchorInfoBean> data;
}
