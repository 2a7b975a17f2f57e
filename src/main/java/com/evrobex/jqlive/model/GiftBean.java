/*
 * Catalog entry for one gift: id, name, price, level, type, background color, and static and
 * dynamic image links. All fields are boxed, so absent values stay null.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class GiftBean implements Serializable {
    public Long id;
    public Integer backgroundColor;
    public String dynamicImg;
    public Integer giftLevel;
    public Integer giftType;
    public String name;
    public Integer price;
    public String staticImg;
}
