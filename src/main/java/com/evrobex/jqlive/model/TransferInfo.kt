/*
 * Holds six nullable strings for one transfer entry, including transferFee and year.
 */
package com.evrobex.jqlive.model

data class TransferInfo(
    val fromGo: String?,
    val fromGoLogo: String?,
    val fromTo: String?,
    val fromToLogo: String?,
    val transferFee: String?,
    val year: String?
)
