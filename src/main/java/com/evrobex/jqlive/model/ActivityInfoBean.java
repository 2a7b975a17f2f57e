/*
 * Serializable holder for one activity entry, carried as the payload of ActivityInfoResult.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

/**
 * 活动
 */
public class ActivityInfoBean implements Serializable {

    public String name;         // 标题
    public String imageUrl;     // 图片链接
    public String url;          // 活动链接
}
