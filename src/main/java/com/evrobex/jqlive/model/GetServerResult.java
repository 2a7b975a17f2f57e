/*
 * Response whose payload is a list of ServerBean entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class GetServerResult extends BaseResult {

    public List<ServerBean> data;
}
