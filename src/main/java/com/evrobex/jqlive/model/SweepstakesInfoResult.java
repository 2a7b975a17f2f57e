/*
 * Response type whose data is one SweepstakesInfoBean.
 */
package com.evrobex.jqlive.model;

public class SweepstakesInfoResult extends BaseResult {

    public SweepstakesInfoBean data;

}
