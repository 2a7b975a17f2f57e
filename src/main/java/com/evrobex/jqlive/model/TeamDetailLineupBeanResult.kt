/*
 * Carries a nullable lineup list as its data on top of BaseResult.
 */
package com.evrobex.jqlive.model

class TeamDetailLineupBeanResult(val data: TeamDetailLineupBean?) : BaseResult() {

}
