/*
 * Extends BaseResult with a nullable ExpertHomepageBean payload in data.
 */
package com.evrobex.jqlive.model

data class ExpertHomepageResult(
    val data: ExpertHomepageBean?
) : BaseResult()
