/*
 * Response type whose data is a list of room tags, each an id and a display name, as the sample
 * shows.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class RoomTagsResult extends BaseResult {

    /**
     * data : [{"name":"全部","tag_id":0},{"name":"足球","tag_id":21},{"name":"篮球","tag_id":22},{"name":"彩票","tag_id":23},{"name":"分析","tag_id":24},{"name":"综合","tag_id":25}]
     */

    public List<Tag> data;

    public static class Tag implements Serializable {

        public long tag_id;
        public String name;
    }
}
