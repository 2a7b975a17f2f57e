/*
 * Response wrapper giving BaseResult a nullable AnchorMatchBannerBean list as data.
 */
package com.evrobex.jqlive.model

class AnchorMatchBannerBeanResult(val data: AnchorMatchBannerBean?) : BaseResult() {
}
