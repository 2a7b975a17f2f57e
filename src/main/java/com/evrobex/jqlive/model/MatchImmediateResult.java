/*
 * Response whose payload is a list of rows, each a list of strings, left unparsed here.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class MatchImmediateResult extends BaseResult {

    public List<List<String>> data;
}
