/*
 * A list of lineup entries, usable wherever an ArrayList of them is expected.
 */
package com.evrobex.jqlive.model

class TeamDetailLineupBean : ArrayList<TeamDetailLineupBeanItem>()
