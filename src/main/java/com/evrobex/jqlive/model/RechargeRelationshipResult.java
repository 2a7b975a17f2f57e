/*
 * Response type whose data is one RechargeRelationshipBean.
 */
package com.evrobex.jqlive.model;

public class RechargeRelationshipResult extends BaseResult {

    public RechargeRelationshipBean data;
}
