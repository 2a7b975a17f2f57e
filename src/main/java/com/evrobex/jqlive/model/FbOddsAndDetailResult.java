/*
 * Football match payload pairing a SimpleOddsBean with a Technic block of statistics such as
 * cards, corners, shots, attacks and possession. Each statistic is a Data pair of home and away
 * values as strings. Unlike the basketball version, Data has no name field.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class FbOddsAndDetailResult extends BaseResult {

    public FbOddsAndDetailBean data;

    public static class FbOddsAndDetailBean implements Serializable {

        public SimpleOddsBean odds;
        public Technic technic;

        public static class Technic implements Serializable {

            public Data red_card;         // 红牌
            public Data yellow_card;      // 黄牌
            public Data corner;           // 角球
            public Data shoot;            // 射门
            public Data shoot_no;         // 未中
            public Data attack_danger;    // 危险进攻
            public Data attack;           // 进攻
            public Data ball_rate;        // 控球率

            public static class Data implements Serializable {

                public String home;     // 主队
                public String away;     // 客队
            }
        }
    }
}
