/*
 * Generic page envelope: rows holds the items of one page, with the total count, page number, page
 * size and page count alongside.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class PagesBean<T extends Serializable> implements Serializable {
    /**
     * total : 1
     * page : 1
     * size : 200
     * pages : 1
     */

    public Integer total;
    public Integer page;
    public Integer size;
    public Integer pages;
    public List<T> rows;
}
