/*
 * A parcelable pair of an integer type and an optional photo Uri, written and read back in the
 * same field order.
 */
package com.brisazo.install.adapter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdapterPhotoItem(var type: Int, var photo: Uri?) : Parcelable {
    /**
     * Reads the int first and then the Uri, matching writeToParcel's order, so reordering either
     * side breaks unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(Uri::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(photo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = PhotoItemCreator()
    }

    class PhotoItemCreator : Parcelable.Creator<AdapterPhotoItem> {
        override fun createFromParcel(parcel: Parcel): AdapterPhotoItem {
            return AdapterPhotoItem(parcel)
        }

        override fun newArray(size: Int): Array<AdapterPhotoItem?> {
            return arrayOfNulls(size)
        }
    }
}
