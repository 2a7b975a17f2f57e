/*
 * Response to a match follow request; the payload holds a followNum count, which is 0 when absent.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class MatchFollowResult extends BaseResult {

    public FollowNumBean data;

    public static class FollowNumBean implements Serializable {

        public int followNum;
    }
}
