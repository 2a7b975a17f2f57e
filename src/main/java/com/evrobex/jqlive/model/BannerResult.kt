package com.evrobex.jqlive.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The banners of getBanners (all requested locations in one list). Parcelable because the screens
 * keep the last answer in MMKV under "BANNER_CONFIG_RESULT_BEAN".
 */
@Parcelize
data class BannerResult(val data: MutableList<BannerBean>?) : BaseResult(), Parcelable
