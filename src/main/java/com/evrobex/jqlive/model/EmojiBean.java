/*
 * One emoji entry: a code, a remark and an image URL.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class EmojiBean implements Serializable {

    public String code;
    public String remark;
    public String imageUrl;
}
