/*
 * Basketball match payload pairing a SimpleOddsBean with a Technic block of team statistics. Each
 * statistic in Technic is a Data triple of home value, away value and display name. All three are
 * strings, so rates and counts both arrive as text and need parsing before any arithmetic.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class BkOddsAndDetailResult extends BaseResult {

    public BkOddsAndDetailBean data;

    public static class BkOddsAndDetailBean implements Serializable {

        public SimpleOddsBean odds;
        public Technic technic;

        public static class Technic implements Serializable {

            public Data shoot;                  // 进攻：投篮命中率
            public Data shootHit;               // 进攻：投篮命中数
            public Data threePointShoot;        // 进攻：三分命中率
            public Data threePointHit;          // 进攻：三分中数
            public Data freeThrowShoot;         // 进攻：罚球命中率
            public Data freeThrowHit;           // 进攻：罚球命中数

            public Data assist;                 // 进攻：助攻
            public Data turnover;               // 进攻：失误

            public Data offensiveRebound;       // 防守：进攻篮板
            public Data defensiveRebound;       // 防守：防守篮板
            public Data siveRebound;            // 防守：篮板总数

            public Data steal;                  //防守：抢断
            public Data block;                  // 防守：盖帽
            public Data foul;                   // 防守：犯规

            /**
             * Any of the three values stays null when missing from the response, so check before
             * parsing.
             */
            public static class Data implements Serializable {

                public String home;     // 主队
                public String away;     // 客队
                public String name;     // 名称
            }
        }
    }
}
