/*
 * Response wrapping the anchor status flag in the inherited code and msg envelope.
 */
package com.evrobex.jqlive.model;

public class AnchorStatusResult extends BaseResult {

    public AnchorStatusBean data;
}
