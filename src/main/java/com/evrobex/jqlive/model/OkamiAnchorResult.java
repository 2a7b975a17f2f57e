/*
 * Response type whose data is a list of OkamiAnchorBean entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class OkamiAnchorResult extends BaseResult {

    public List<OkamiAnchorBean> data;
}
