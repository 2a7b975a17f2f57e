/*
 * Response type whose data is one UserRelationshipBean.
 */
package com.evrobex.jqlive.model;

public class UserRelationshipResult extends BaseResult {

    public UserRelationshipBean data;
}
