/*
 * Wraps a lineup as the data payload of a BaseResult response.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean;

import com.evrobex.jqlive.model.BaseResult;

public class BkLineupResult extends BaseResult {
    public BkLineupBean data;
}
