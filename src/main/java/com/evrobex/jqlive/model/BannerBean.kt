/*
 * Makes a banner with all nullable, mutable fields Parcelable by hand. writeToParcel emits the
 * fields in constructor order, and createFromParcel reads them back in that same order. Each
 * nullable number is preceded by a presence int, 0 for null and 1 for a value. Strings go through
 * writeString and readString, which carry null themselves and need no flag.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class BannerBean(
    var id: Long?,
    var imageUrl: String?,
    var locationId: Int?,
    var mediaType: Int?,
    var matchType: Int?,
    var redirectId: Long?,
    var redirectType: Int?,
    var redirectUrl: String?,
    var title: String?,
    var videoUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerBean> {

            override fun createFromParcel(parcel: Parcel): BannerBean {
                // Each flag read decides whether the next slot is read. For example, an id written
                // as 1 then 42L gives 42. An id written as 0 gives null, and no long is read for
                // it.
                return BannerBean(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            }

            override fun newArray(size: Int): Array<BannerBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The !! is required because id is a var, so Kotlin cannot smart-cast it to non-null
            // after the check.
            parcel.writeLong(id!!)
        }
        parcel.writeString(imageUrl)
        if (locationId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(locationId!!)
        }
        if (mediaType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(mediaType!!)
        }
        if (matchType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(matchType!!)
        }

        // redirectId is a Long, so it uses writeLong like id. The reader must use readLong at this
        // slot, or every later value misaligns.
        if (redirectId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(redirectId!!)
        }
        if (redirectType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(redirectType!!)
        }
        // The three trailing strings need no flag. Their order must match the last three
        // readString calls.
        parcel.writeString(redirectUrl)
        parcel.writeString(title)
        parcel.writeString(videoUrl)
    }
}
