/*
 * Response with the channel module configuration: the module ids to show, an on/off status and an
 * imStatus value.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class AppChannelModuleResult extends BaseResult {

    public AppChannelModuleBean data;

    public static class AppChannelModuleBean implements Serializable {

        public List<Integer> moduleIds; // 显示的模块，0:直播
        public Integer status;          // 0:关闭 1:开启
        public Integer imStatus;        // 1、2、3
    }

}
