/*
 * Response listing feedback categories, each an id with a name.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackCategoriesResult extends BaseResult {

    public List<FeedbackCategorieBean> data;

    public static class FeedbackCategorieBean implements Serializable {

        public Long id;
        public String name;
    }
}
