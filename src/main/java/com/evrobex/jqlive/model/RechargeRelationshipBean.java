/*
 * Recharge options payload: a list of channels, each with a status code, the balance, and
 * selectable items that pair a recharge amount with an exchange amount.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class RechargeRelationshipBean implements Serializable {

    public List<Channel> channels;
    public Integer balance;
    public List<Item> items;

    public static class Item implements Serializable {

        public Long id;
        public Boolean isSelected;
        public int rechargeAmount;
        public Integer exchangeAmount;
        public Integer remark;
    }

    public static class Channel implements Serializable {
        public Integer channel;
        public Integer status;
    }
}
