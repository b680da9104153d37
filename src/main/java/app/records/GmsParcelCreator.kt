/*
 * Rebuilds Google Play services parcelable objects from a Parcel, with the kind number given at
 * construction choosing the type for both createFromParcel and newArray. Each createFromParcel
 * branch sets its fields to defaults, then loops over tagged entries until the position returned
 * by S_2.s, storing the entries whose id it knows and passing every other header to S_2.r. After
 * the loop S_2.j is given the same end position, and the collected values go to the type's
 * constructor. Kinds 13 to 16 and 19 to 27 are handled, and any other kind throws
 * IllegalArgumentException in both methods.
 */
package app.records

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.internal.mlkit_vision_face_bundled.S_2

/**
 * The Google Play services SafeParcelable creators that the minifier had merged into
 * MultiParcelCreator, kept by their kind numbers. They belong to the Play services library, which
 * is not in the build.
 */
class GmsParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * The when is an expression, so the object built by the matching branch is the return value.
     * An unhandled kind is not rejected at construction; it throws here on the first parcel read.
     */
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        // Kind 13 reads a boolean under id 1 and an int under id 2, and the constructor takes them
        // in the reverse order, int first.
        13 -> run {
            // SafeParcel layout: fields are read by id until the object's end position
            val end = S_2.s(source)
            // The defaults stand for entries absent from the parcel: with no id 1 entry the result
            // gets false, and with no id 2 entry it gets 0.
            var field1 = false
            var field2 = 0
            while (source.dataPosition() < end) {
                // Each entry starts with an int header whose low 16 bits (header and 65535) are
                // the field id, so header 0x00040002 selects id 2; the full header is then passed
                // on to the reading call.
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.k(source, header)
                    2.toChar() -> field2 = S_2.n(source, header)
                    else -> S_2.r(source, header)
                }
            }
            // This is called only after the loop has reached end, and it gets the same end value.
            S_2.j(source, end)
            ModuleAvailabilityResponse(field2, field1)
        }
        // Kind 14 has a single id 1 entry, a PendingIntent read through PendingIntent.CREATOR;
        // without that entry the response is built with null.
        14 -> run {
            val end = S_2.s(source)
            var intent: PendingIntent? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> intent = S_2.e(source, header, PendingIntent.CREATOR) as PendingIntent?
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            ModuleInstallIntentResponse(intent)
        }
        // Kind 15 uses the same two ids as kind 13 with the types swapped, an int under id 1 and a
        // boolean under id 2, and passes them in id order.
        15 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field2 = false
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.k(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            ModuleInstallResponse(field1, field2)
        }
        // Kind 16 has five ids, all passed to the constructor in id order.
        16 -> run {
            val end = S_2.s(source)
            var state = 0
            var updateType = 0
            // The two byte counts stay null unless ids 3 and 4 appear, so a status update without
            // download sizes keeps null here rather than 0.
            var bytesDownloaded: Long? = null
            var totalBytesToDownload: Long? = null
            var errorCode = 0
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> state = S_2.n(source, header)
                    2.toChar() -> updateType = S_2.n(source, header)
                    3.toChar() -> bytesDownloaded = S_2.p(source, header)
                    4.toChar() -> totalBytesToDownload = S_2.p(source, header)
                    5.toChar() -> errorCode = S_2.n(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            ModuleInstallStatusUpdate(state, updateType, bytesDownloaded, totalBytesToDownload, errorCode)
        }
        // Kind 19 reads an int, a string and an int under ids 1 to 3; kind 22 below reads the same
        // layout for zac.
        19 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field2: String? = null
            var field3 = 0
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.f(source, header)
                    3.toChar() -> field3 = S_2.n(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            FavaDiagnosticsEntity(field1, field2, field3)
        }
        // Kind 20 reads its nested converter at id 2 with StringToIntConverter.CREATOR, the type
        // that kind 21 of this class builds.
        20 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var converter: StringToIntConverter? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> converter = S_2.e(source, header, StringToIntConverter.CREATOR) as StringToIntConverter?
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            zaa(field1, converter)
        }
        21 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var list: ArrayList<zac>? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    // The id 2 list holds zac entries, the type that kind 22 builds.
                    2.toChar() -> list = S_2.i(source, header, zac.CREATOR)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            StringToIntConverter(field1, list)
        }
        22 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field2: String? = null
            var field3 = 0
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.f(source, header)
                    3.toChar() -> field3 = S_2.n(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            zac(field1, field2, field3)
        }
        // Kind 23 reads a nested FastJsonResponse.Field under id 3; a parcel without that entry
        // gives zam a null field.
        23 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field2: String? = null
            var field: FastJsonResponse.Field<*, *>? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.f(source, header)
                    3.toChar() -> field = S_2.e(source, header, FastJsonResponse.Field.CREATOR) as FastJsonResponse.Field<*, *>?
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            zam(field1, field2, field)
        }
        // Kind 24 passes ids 2 and 3 to the zan constructor swapped, the string (id 3) before the
        // list of zal (id 2).
        24 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var list: ArrayList<zal>? = null
            var field3: String? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> list = S_2.i(source, header, zal.CREATOR)
                    3.toChar() -> field3 = S_2.f(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            zan(field1, field3, list)
        }
        // Kind 25 builds zal, which kind 24 collects into lists, and its own id 3 list holds zam
        // entries as built by kind 23.
        25 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field2: String? = null
            var list: ArrayList<zam>? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.f(source, header)
                    3.toChar() -> list = S_2.i(source, header, zam.CREATOR)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            zal(field1, field2, list)
        }
        // Kind 26 carries raw parcel bytes under id 2 instead of a typed value, and id 3 is a zan
        // as built by kind 24.
        26 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var data: Parcel? = null
            var fields: zan? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> {
                        // Copy the embedded parcel bytes into a fresh Parcel
                        val size = S_2.q(source, header)
                        // start is the position just after the entry header, where the embedded
                        // bytes begin.
                        val start = source.dataPosition()
                        // A zero size leaves data null and leaves the position untouched, because
                        // there are no bytes to skip.
                        if (size == 0) {
                            data = null
                        } else {
                            // The copy is a separate Parcel, so the response's data does not
                            // follow later reads of source.
                            val copy = Parcel.obtain()
                            copy.appendFrom(source, start, size)
                            data = copy
                            // This puts source right after the copied bytes so the next loop pass
                            // reads the following header. For example, start 100 and size 40
                            // continue at 140.
                            source.setDataPosition(start + size)
                        }
                    }
                    // The field map is read through zan.CREATOR, the same type that kind 24
                    // produces.
                    3.toChar() -> fields = S_2.e(source, header, zan.CREATOR) as zan?
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            SafeParcelResponse(field1, data, fields)
        }
        // Kind 27 has fifteen ids with gaps at 3, 7 and 9; entries with those ids fall to the else
        // branch.
        27 -> run {
            val end = S_2.s(source)
            var field1 = 0
            var field11 = 0
            var field5 = 0
            var field14 = 0
            var field18 = false
            var field4: String? = null
            var field6: ArrayList<String>? = null
            var field12: String? = null
            var field10: String? = null
            var field13: String? = null
            var field17: String? = null
            // Ids 2, 8 and 16 are longs and id 15 is a float. The rest are ints, strings, a string
            // list and one boolean.
            var field2 = 0L
            var field8 = 0L
            var field16 = 0L
            var field15 = 0f
            // The entries may come in any order, since each header picks its own variable and a
            // repeated id overwrites the earlier value.
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when ((header and 65535).toChar()) {
                    1.toChar() -> field1 = S_2.n(source, header)
                    2.toChar() -> field2 = S_2.o(source, header)
                    4.toChar() -> field4 = S_2.f(source, header)
                    5.toChar() -> field5 = S_2.n(source, header)
                    6.toChar() -> field6 = S_2.g(source, header)
                    8.toChar() -> field8 = S_2.o(source, header)
                    10.toChar() -> field10 = S_2.f(source, header)
                    11.toChar() -> field11 = S_2.n(source, header)
                    12.toChar() -> field12 = S_2.f(source, header)
                    13.toChar() -> field13 = S_2.f(source, header)
                    14.toChar() -> field14 = S_2.n(source, header)
                    15.toChar() -> field15 = S_2.l(source, header)
                    16.toChar() -> field16 = S_2.o(source, header)
                    17.toChar() -> field17 = S_2.f(source, header)
                    18.toChar() -> field18 = S_2.k(source, header)
                    else -> S_2.r(source, header)
                }
            }
            S_2.j(source, end)
            // The constructor order is not id order: after ids 1 and 2 come 11, 4, 5, 6, 12, 8,
            // 14, 10, 13, 15, 16, 17, 18. A changed field must match its position here, not its
            // id.
            WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }

    /**
     * The cast is unchecked because each branch makes an array of one specific type. JVM arrays of
     * reference types can be viewed as Array<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // Each kind returns an array of nulls of the requested size, typed as the class that
        // createFromParcel builds for that kind; kinds 17 and 18 reach the else branch.
        13 -> arrayOfNulls<ModuleAvailabilityResponse>(size)
        14 -> arrayOfNulls<ModuleInstallIntentResponse>(size)
        15 -> arrayOfNulls<ModuleInstallResponse>(size)
        16 -> arrayOfNulls<ModuleInstallStatusUpdate>(size)
        19 -> arrayOfNulls<FavaDiagnosticsEntity>(size)
        20 -> arrayOfNulls<zaa>(size)
        21 -> arrayOfNulls<StringToIntConverter>(size)
        22 -> arrayOfNulls<zac>(size)
        23 -> arrayOfNulls<zam>(size)
        24 -> arrayOfNulls<zan>(size)
        25 -> arrayOfNulls<zal>(size)
        26 -> arrayOfNulls<SafeParcelResponse>(size)
        27 -> arrayOfNulls<WakeLockEvent>(size)
        else -> throw IllegalArgumentException("kind $kind")
    } as Array<Any?>
}
