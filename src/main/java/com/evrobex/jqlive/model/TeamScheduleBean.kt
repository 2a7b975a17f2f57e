/*
 * A list of schedule entries, usable as a plain ArrayList of them.
 */
package com.evrobex.jqlive.model

class TeamScheduleBean : ArrayList<TeamScheduleBeanItem>()
