/*
 * Response type whose data holds a play URL and an externalLinks flag.
 */
package com.evrobex.jqlive.model;

public class PlayUrlResult extends BaseResult {

    public PlayUrlBean data;

    public static class PlayUrlBean {
        public String url;
        public Boolean externalLinks;
    }
}
