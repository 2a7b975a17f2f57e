/*
 * Holds one recommendation's text fields, every one nullable, with no behavior of its own.
 */
package com.evrobex.jqlive.model

data class Recommend(
    val title: String?,
    val analysisReason: String?,
    val playType: String?,
    val choseSide: String?,
    val checkType: String?,
    val money: String?,
    val remark: String?,
    val checkKey: String?
)
