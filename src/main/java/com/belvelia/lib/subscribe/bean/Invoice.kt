package com.belvelia.lib.subscribe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Invoice details the service keeps for a device: title (the name checked by the edit screen),
 * type 1 personal / 2 company (a company needs a tax number), invoiceType, and for an issued invoice
 * its url.
 */
class Invoice(
    var title: String? = null,
    var type: Int = 0,
    var taxNumber: String? = null,
    var invoiceType: Int = 0,
    var url: String? = null,
) : Parcelable {

    var name: String?
        get() = title
        set(value) {
            title = value
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(taxNumber)
        dest.writeInt(invoiceType)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(source: Parcel): Invoice =
            Invoice(source.readString(), source.readInt(), source.readString(), source.readInt(), source.readString())

        override fun newArray(size: Int): Array<Invoice?> = arrayOfNulls(size)
    }
}
