/*
 * Response whose payload is a list of gift entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class GiftListResult extends BaseResult {

    public List<GiftBean> data;
}
