/*
 * Extends BaseResult with one mutable, nullable CourseBkLeagueBean data field.
 */
package com.evrobex.jqlive.model

class CourseBkLeagueBeanResult(

    var data: CourseBkLeagueBean?

): BaseResult()
