/*
 * Serializable system message with category, title, content, images, link, sub-category and
 * parameter, a nullable read flag and a creation time.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class SystemMessageBean implements Serializable {

    public Long id;
    public String categoryName;

    public String title;
    public String content;
    public List<String> images;
    public String url;
    public int subCategoryId;
    public String parameterValue;
    public Boolean read;
    public Long createTime;
    public String categoryImg;

}
