/*
 * Response type whose data pairs an integer code with a team type, shown in the sample as 101 and
 * 1.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class SupportTeamResult extends BaseResult {

    /**
     * data : {"code":101,"teamType":1}
     */

    public SupportTeamBean data;

    public static class SupportTeamBean implements Serializable {
        /**
         * code : 101
         * teamType : 1
         */
        public int code;
        public int teamType;
    }
}
