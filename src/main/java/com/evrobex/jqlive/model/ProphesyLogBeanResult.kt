/*
 * Extends BaseResult with a nullable data field that carries one ProphesyLogBean page.
 */
package com.evrobex.jqlive.model

class ProphesyLogBeanResult(
    val data: ProphesyLogBean?
) : BaseResult()
