/*
 * Response type whose data is the list of shut-up duration options, each an id with a remark, as
 * in the sample's twelve entries.
 */
package com.evrobex.jqlive.model;

import java.util.List;

public class UserShutUpTimeResult extends BaseResult {

    /**
     * data : [{"id":1,"remark":"1小时"},{"id":2,"remark":"2小时"},{"id":3,"remark":"4小时"},{"id":4,"remark":"6小时"},{"id":5,"remark":"12小时"},{"id":6,"remark":"24小时"},{"id":7,"remark":"3天"},{"id":8,"remark":"7天"},{"id":9,"remark":"一个月"},{"id":10,"remark":"一个季度"},{"id":11,"remark":"半年"},{"id":12,"remark":"1年"}]
     */
    public List<UserShutUpTimeBean> data;
}
