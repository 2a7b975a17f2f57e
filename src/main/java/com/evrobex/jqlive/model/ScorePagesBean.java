/*
 * Generic page envelope with the items in data, a position range in from and to, page counters,
 * and URLs for the first, last, next and previous pages.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class ScorePagesBean<T extends Serializable> implements Serializable {

    public List<T> data;

    public Integer from;
    public Integer to;

    public Integer current_page;
    public Integer per_page;
    public Integer last_page;
    public Integer total;

    public String first_page_url;
    public String last_page_url;

    public String next_page_url;
    public String prev_page_url;

    public String path;


}
