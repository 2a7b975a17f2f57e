/*
 * Response to adding a comment; its payload holds only a Long id.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class AddCommentResult extends BaseResult {


    public AddCommentBean data;

    public static class AddCommentBean implements Serializable {
        public Long id;
    }
}
