/*
 * Amount summary with settled and unsettled totals plus a paged list of log entries under the
 * field Logs. Each Log records a creation time string and the order status and type. It also holds
 * the system and user amounts, their earnings types and a user ratio. All of these are boxed
 * integers, so they stay null when absent.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class AmountLogListBean implements Serializable {

    public Integer settledAmount;   // 已结算金额
    public Integer unSettledAmount; // 未结算金额

    public PagesBean<Log> Logs;

    public static class Log implements Serializable {
        public String createdTime;

        public Integer orderStatus;
        public Integer orderType;
        public String orderTypeName;

        public String remark;       // 备注

        public Integer systemAmount;
        public Integer userAmount;

        public Integer systemEarningsType;
        public Integer userEarningsType;

        public Integer userRatio;
    }
}
