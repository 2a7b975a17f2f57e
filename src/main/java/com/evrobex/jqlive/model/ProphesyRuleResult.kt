/*
 * Extends BaseResult with a nullable data field that carries one ProphesyRule.
 */
package com.evrobex.jqlive.model

class ProphesyRuleResult(
    val data: ProphesyRule?
) : BaseResult()
