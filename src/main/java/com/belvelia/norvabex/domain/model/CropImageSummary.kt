/*
 * Parcelable data class for per-image crop data. The no-arg constructor fills zero, null and false
 * defaults. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * both must change together. The CREATOR companion lets Android rebuild instances, and arrays of
 * them, from a Parcel.
 */
package com.belvelia.norvabex.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * トリミング機能が個別に必要なデータ
 */
data class CropImageSummary( val id: Long, val uri: Uri?, val transferredAt: Date?,
    val voicePath: String?, val saveUri: String?, val isExistIptc: Boolean,
    val isProtected: Boolean, val lensId: Long, val rating: Int ) : Parcelable {

    /**
     * 引数無しコンストラクタ
     */
    constructor() : this( 0, null, null, null,
        null, false, false, 0, 0 )

    /**
     * Parcelable コンストラクタ
     */
    @Suppress( "DEPRECATION" )
    constructor( parcel: Parcel ) : this( parcel.readLong(),
        parcel.readParcelable( Uri::class.java.classLoader ),
        parcel.readSerializable() as? Date,
        parcel.readString(), parcel.readString(), parcel.readInt() != 0,
        parcel.readInt() != 0, parcel.readLong(), parcel.readInt() )

    /**
     * Parcelable シリアライズ
     *
     * @param parcel Parcel
     * @param flags  Flags
     */
    override fun writeToParcel( parcel: Parcel, flags: Int ) {
        parcel.writeLong( id )
        // The Parcel constructor reads this back with Uri's class loader, and a null uri
        // round-trips as null.
        parcel.writeParcelable( uri, flags )
        // Read back with as? Date, so a null value comes back as null.
        parcel.writeSerializable( transferredAt )
        parcel.writeString( voicePath )
        parcel.writeString( saveUri )
        // Booleans travel as ints. For example, true is written as 1, and on reading any nonzero
        // int becomes true.
        parcel.writeInt( if( isExistIptc ) { 1 } else { 0 } )
        parcel.writeInt( if( isProtected ) { 1 } else { 0 } )
        parcel.writeLong( lensId)
        parcel.writeInt( rating )
    }

    /**
     * Parcelable 複数Object状態識別
     *
     * @return     0
     */
    override fun describeContents(): Int {
        // Zero declares no special objects such as file descriptors in the parcel.
        return 0
    }

    /**
     * Companion
     */
    companion object CREATOR : Parcelable.Creator<CropImageSummary> {
        override fun createFromParcel( parcel: Parcel ): CropImageSummary {
            return CropImageSummary( parcel )
        }

        override fun newArray( size: Int ): Array<CropImageSummary?> {
            // Gives an array of the requested size with every slot null.
            return arrayOfNulls( size )
        }
    }
}
