/*
 * Data holder wrapping one non-null ExGiftBean gift.
 */
package com.evrobex.jqlive.model

data class PlayFullScreenGift(
        val gift: ExGiftBean
)
