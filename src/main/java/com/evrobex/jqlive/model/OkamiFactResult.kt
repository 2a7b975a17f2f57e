/*
 * Wraps a nullable list of OkamiFactBean items in a BaseResult.
 */
package com.evrobex.jqlive.model

data class OkamiFactResult(
    val data: List<OkamiFactBean>?
): BaseResult()
