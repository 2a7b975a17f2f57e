/*
 * Response type whose data carries a recommendation count; the nested bean does not implement
 * Serializable.
 */
package com.evrobex.jqlive.model;

public class TodayRecommendCountResult extends BaseResult {

    /**
     * data : {"recommendCount":1}
     */

    public TodayRecommendCountBean data;

    public static class TodayRecommendCountBean {
        /**
         * recommendCount : 1
         */

        public int recommendCount;
    }
}
