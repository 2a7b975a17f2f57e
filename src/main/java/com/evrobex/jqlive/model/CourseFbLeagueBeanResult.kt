/*
 * Extends BaseResult with one read-only, nullable CourseFbLeagueBean data field.
 */
package com.evrobex.jqlive.model

class CourseFbLeagueBeanResult(

    val data: CourseFbLeagueBean?

): BaseResult()
