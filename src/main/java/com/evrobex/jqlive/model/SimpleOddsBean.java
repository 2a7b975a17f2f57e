/*
 * Serializable holder of two lists of strings.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

public class SimpleOddsBean implements Serializable {
    public List<String> d;
    public List<String> y;
}
