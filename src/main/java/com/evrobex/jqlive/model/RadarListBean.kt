/*
 * A typed ArrayList of RadarItem, giving the list its own class name.
 */
package com.evrobex.jqlive.model

class RadarListBean : ArrayList<RadarItem>()
