/*
 * Serializable shut-up duration option: an id and its display remark.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class UserShutUpTimeBean implements Serializable {

    /**
     * id : 1
     * remark : 1小时
     */
    public Long id;
    public String remark;
}
