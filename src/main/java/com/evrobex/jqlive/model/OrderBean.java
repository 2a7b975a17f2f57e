/*
 * Serializable order entry that carries only a match id.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class OrderBean implements Serializable {

    public Long match_id;
}
