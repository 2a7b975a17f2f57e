/*
 * Adds a mutable, nullable HomeDataBkLeagueBean data field to BaseResult.
 */
package com.evrobex.jqlive.model

class HomeDataBkLeagueBeanResult(var data: HomeDataBkLeagueBean?) : BaseResult()
