/*
 * Response type whose data is one ScoreHomeDataBean.
 */
package com.evrobex.jqlive.model;

public class ScoreHomeDataResult extends BaseResult {

    public ScoreHomeDataBean data;
}
