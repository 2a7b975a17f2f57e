/*
 * Editable home entry for a league, with a name, image URL and league id. It also has a selection
 * flag that starts false and a sort priority set by the constructor.
 */
package com.evrobex.jqlive.model;

public class HomeDataEditBean {
    public String name;
    public String imageUrl;
    public String leagueId;
    public Boolean isSelect = false;
    public int sort = 0; //优先级

    public HomeDataEditBean(String name, String imageUrl, String leagueId, int sort) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.leagueId = leagueId;
        this.sort = sort;
    }
}
