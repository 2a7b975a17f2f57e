/*
 * Response whose payload is a list of emoji entries, each with a code, a remark and an image URL.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class AllEmojiResult extends BaseResult {

    public List<EmojiBean> data;
}
