/*
 * Response listing categories, each reduced to an id and a name.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class GetCategoryResult extends BaseResult {

    public List<CategoryBean> data;

    public static class CategoryBean implements Serializable {

        public Long id;
        public String name;
    }
}
