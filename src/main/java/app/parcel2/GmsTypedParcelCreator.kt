/*
 * Rebuilds Google Play services parcel types from a Parcel according to a type number fixed at
 * construction, and writes GetServiceRequest back in the matching layout. Each branch of
 * createFromParcel takes an end position from S_2.s, reads header ints until that position,
 * dispatches on each header's low 16 bits, hands unmatched ids to S_2.r, calls S_2.j and then
 * builds the object; type 26 alone reads through BinderWrapper's own constructor. newArray repeats
 * the same type numbers so each created object has a matching array type. writeServiceRequest
 * emits the field ids that the fallback branch reads.
 */
package app.parcel2

import android.accounts.Account
import android.content.Intent
import android.content.IntentSender
import android.database.CursorWindow
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zax
import com.google.android.gms.common.internal.zzak
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.internal.mlkit_vision_face_bundled.S_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.T_2
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0000
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0100
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0201
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusDrive
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusState
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewLevelInfo
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSpotWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSyncRecording
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult
import com.belvelia.sage.backend.data.entities.common.SortOrder

import java.util.ArrayList

/**
 * The Google Play services SafeParcelable creators that the minifier had merged into
 * TypedParcelCreator, kept by their type numbers (any value outside 0..28 means GetServiceRequest).
 * They belong to the Play services library, which is not in the build.
 */
class GmsTypedParcelCreator(val type : Int) : Parcelable.Creator<Any> {

    /**
     * Fields may come in any order and any may be missing; each value keeps the default it is
     * declared with until its id is seen, and a repeated id overwrites the earlier value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel) : Any {
        when(type) {
            15 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var parcelFileDescriptor: ParcelFileDescriptor? = null
                var width = 0
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    // num.toChar() keeps the header's low 16 bits, and those are matched against
                    // char literals holding the field ids, so a header whose low half is 3 selects
                    // the width.
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> parcelFileDescriptor = S_2.e(parcel, num, ParcelFileDescriptor.CREATOR) as ParcelFileDescriptor?
                        '\u0003' -> width = S_2.n(parcel,num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Constructor order matches ids 1, 2, 3; a missing id 2 leaves the file descriptor
                // null.
                val teleporter = BitmapTeleporter(versionCode, parcelFileDescriptor, width)
                return teleporter
            }
            16 -> {
                val j = S_2.s(parcel)
                var arrays: Array<String>? = null
                var cursorWindowArray: Array<CursorWindow>? = null
                var bundle: Bundle? = null
                var versionCode = 0
                var w = 0
                while (parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> {
                            // Field 1 is read by hand: S_2.q gives a length k, and when k is
                            // nonzero the string array is read and the position is then set to k
                            // bytes past where it stood after S_2.q, so the next header is read
                            // from position plus k whatever createStringArray consumed. With k
                            // equal to 0 the array stays null and nothing more is read for this
                            // field.
                            val k = S_2.q(parcel, num)
                            val position = parcel.dataPosition()
                            if (k == 0) {
                                arrays = null
                            } else {
                                arrays = parcel.createStringArray()
                                parcel.setDataPosition(k + position)
                            }
                        }
                        '\u0002' -> cursorWindowArray =
                            S_2.h(parcel, num, CursorWindow.CREATOR) as Array<CursorWindow>?
                        '\u0003' -> w = S_2.n(parcel,num)
                        '\u0004' -> bundle = S_2.b(parcel, num)
                        '\u03e8' -> versionCode = S_2.n(parcel,num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // The version comes from field id 1000 rather than 1, while ids 1 to 4 carry the
                // data; the constructor takes the version first.
                val holder = DataHolder(versionCode, arrays, cursorWindowArray, w, bundle)
                // holder.c is replaced by a new Bundle mapping each entry of holder.b to its
                // index, so entries x and y map to 0 and 1; a repeated entry keeps the index of
                // its last occurrence, and an empty holder.b leaves the Bundle empty.
                holder.c = Bundle()
                for (l in holder.b.indices)
                    holder.c.putInt(holder.b[l], l)
                // holder.g gets one start offset per entry of holder.d. If holder.d is empty, it
                // is empty too and the loop below doesn't run. holder.h gets the total row count.
                holder.g = IntArray(holder.d.size)
                var m = 0
                var n = 0
                while (m < holder.d.size) {
                    holder.g[m] = n
                    var k = holder.d[m]
                    // n is the running row total. For windows starting at 0 with 10 rows and at 10
                    // with 5 rows, the offsets are 0 and 10 and n ends at 15; a window starting at
                    // 8 with 5 rows, met when n is 10, adds only 3, because the 2 rows before n
                    // are subtracted.
                    n += k.numRows - (n - k.startPosition)
                    m++
                }
                // With an empty holder.d, n never moves and holder.h is 0.
                holder.h = n
                return holder
            }
            18 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var `package`: String? = null
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> `package` = S_2.f(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel,j)
                // Either value keeps its default, 0 or null, when its id is absent.
                return ClientIdentity(versionCode,`package`)
            }
            19 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var methodInvocations: ArrayList<MethodInvocation>? = null
                while (parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> methodInvocations =
                            S_2.i(parcel, num, MethodInvocation.CREATOR) as ArrayList<MethodInvocation>?
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // A parcel without id 2 gives TelemetryData a null list rather than an empty one.
                return TelemetryData(versionCode, methodInvocations)
            }
            20 -> {
                val j = S_2.s(parcel)
                // The value read from id 9 starts at -1, so a parcel without id 9 passes -1 as the
                // last constructor argument; every other number defaults to 0.
                var versionCode = -1
                var statusCode = 0
                var methodKey = 0
                var beginTrigger = 0
                var beginExtra = 0
                var endTrigger: String? = null
                var endExtra: String? = null
                var k = 0L
                var l = 0L
                while (parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> methodKey = S_2.n(parcel, num)
                        '\u0002' -> beginTrigger = S_2.n(parcel, num)
                        '\u0003' -> beginExtra = S_2.n(parcel, num)
                        '\u0004' -> k = S_2.o(parcel, num)
                        '\u0005' -> l = S_2.o(parcel, num)
                        '\u0006' -> endTrigger = S_2.f(parcel, num)
                        '\u0007' -> endExtra = S_2.f(parcel, num)
                        '\b' -> statusCode = S_2.n(parcel, num)
                        '\t' -> versionCode = S_2.n(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Arguments follow ids 1 to 7 and then 8 and 9; the two longs from ids 4 and 5 are
                // the fourth and fifth arguments.
                return MethodInvocation(methodKey, beginTrigger, beginExtra, k, l, endTrigger, endExtra, statusCode, versionCode)
            }
            21 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var account: Account? = null
                var securityErrorData = 0
                var googleSignInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when (num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> account = S_2.e(parcel, num, Account.CREATOR) as Account?
                        '\u0003' -> securityErrorData = S_2.n(parcel, num)
                        '\u0004' -> googleSignInAccount = S_2.e(parcel, num, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Arguments follow ids 1 to 4; both parcelables are read through their own
                // CREATORs and stay null when absent.
                return zat(versionCode, account, securityErrorData, googleSignInAccount)
            }
            22 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var iBinder : IBinder? = null
                var connectionResult : ConnectionResult? = null
                var executor : Boolean = false
                var afterExecuted : Boolean = false
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> iBinder = S_2.m(parcel, num)
                        '\u0003' -> connectionResult = S_2.e(parcel, num, ConnectionResult.CREATOR) as ConnectionResult?
                        '\u0004' -> executor = S_2.k(parcel, num)
                        '\u0005' -> afterExecuted = S_2.k(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Arguments follow ids 1 to 5, with the ConnectionResult from id 3 read through
                // ConnectionResult.CREATOR.
                return zav(versionCode, iBinder, connectionResult, executor, afterExecuted)
            }
            23 -> {
                val j = S_2.s(parcel)
                var zacVersion = 0
                var x = 0
                var y = 0
                var scopes : Array<Scope>? = null
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> zacVersion = S_2.n(parcel, num)
                        '\u0002' -> x = S_2.n(parcel, num)
                        '\u0003' -> y = S_2.n(parcel, num)
                        '\u0004' -> scopes = S_2.h(parcel, num, Scope.CREATOR) as Array<Scope>?
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Arguments follow ids 1 to 4; the Scope array stays null when id 4 is absent.
                return zax(zacVersion, x, y, scopes)
            }
            24 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                var intervalMillis = 0
                var lastUpdateIntervalMillis = 0
                var batchPeriodMillis = false
                var instant = false
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> batchPeriodMillis = S_2.k(parcel, num)
                        '\u0003' -> instant = S_2.k(parcel, num)
                        '\u0004' -> intervalMillis = S_2.n(parcel, num)
                        '\u0005' -> lastUpdateIntervalMillis = S_2.n(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // The constructor takes ids in the order 1, 4, 5, 2, 3: the two ints come before
                // the two booleans, although the booleans have the lower ids.
                return RootTelemetryConfiguration(versionCode, intervalMillis, lastUpdateIntervalMillis, batchPeriodMillis, instant)
            }
            25 -> {
                val j = S_2.s(parcel)
                var versionCode = 0
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Only id 1 is kept; any other id goes to S_2.r.
                return zzak(versionCode)
            }
            // No header loop for this type: BinderWrapper's constructor receives the parcel at its
            // current position.
            26 -> return BinderWrapper(parcel)
            27 -> {
                val j = S_2.s(parcel)
                var bundle: Bundle? = null
                var connectionTelemetryConfiguration: ConnectionTelemetryConfiguration? = null
                var connectionFeatures: Array<Feature>? = null
                var versionCode = 0
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> bundle = S_2.b(parcel, num)
                        '\u0002' -> connectionFeatures = S_2.h(parcel, num, Feature.CREATOR) as Array<Feature>?
                        '\u0003' -> versionCode = S_2.n(parcel, num)
                        '\u0004' -> connectionTelemetryConfiguration = S_2.e(parcel, num, ConnectionTelemetryConfiguration.CREATOR) as ConnectionTelemetryConfiguration?
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // The object is built empty and its four fields are filled afterwards: a from id
                // 1, b from id 2, c from id 3 and d from id 4.
                val zzk = zzk()
                zzk.a = bundle
                zzk.b = connectionFeatures
                zzk.c = versionCode
                zzk.d = connectionTelemetryConfiguration
                return zzk
            }
            28 -> {
                val j = S_2.s(parcel)
                var intArray: IntArray? = null
                var connectionTelemetryConfiguration: RootTelemetryConfiguration? = null
                var w = false
                var x = false
                var y = 0
                var bundle: IntArray? = null
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> connectionTelemetryConfiguration = S_2.e(parcel, num, RootTelemetryConfiguration.CREATOR) as RootTelemetryConfiguration?
                        '\u0002' -> w = S_2.k(parcel, num)
                        '\u0003' -> x = S_2.k(parcel, num)
                        '\u0004' -> bundle = S_2.d(parcel, num)
                        '\u0005' -> y = S_2.n(parcel, num)
                        '\u0006' -> intArray = S_2.d(parcel, num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Arguments follow ids 1 to 6 in order; both int arrays, from ids 4 and 6, stay
                // null when absent.
                return ConnectionTelemetryConfiguration(connectionTelemetryConfiguration, w, x, bundle, y, intArray)
            }
            else -> {
                // Every type without a branch above, such as 17, 0 or a negative number, is
                // decoded here as a GetServiceRequest.
                val j = S_2.s(parcel)
                var versionCode = 0
                var featureVersion = 0
                var googlePlayServicesVersion = 0
                // GetServiceRequest.o and GetServiceRequest.p are the fallbacks for ids 6, 10 and
                // 11; l starts as the same object as h, so both id 10 and id 11 default to
                // GetServiceRequest.p.
                var array = GetServiceRequest.o
                // Starts as a new empty Bundle rather than null, so a parcel without id 7 still
                // yields a non-null Bundle.
                var bundle: Bundle? = Bundle()
                var packageName: String? = null
                var h = GetServiceRequest.p
                var l = h
                var m: String? = null
                var account: Account? = null
                var rootTelemetryConfiguration: IBinder? = null
                var m0 = false
                var n = 0
                var n0 = false
                while(parcel.dataPosition() < j) {
                    val num = parcel.readInt()
                    when(num.toChar()) {
                        '\u0001' -> versionCode = S_2.n(parcel, num)
                        '\u0002' -> featureVersion = S_2.n(parcel, num)
                        '\u0003' -> googlePlayServicesVersion = S_2.n(parcel, num)
                        '\u0004' -> packageName = S_2.f(parcel, num)
                        '\u0005' -> rootTelemetryConfiguration = S_2.m(parcel, num)
                        '\u0006' -> array = S_2.h(parcel,num, Scope.CREATOR) as Array<Scope>?
                        '\u0007' -> bundle = S_2.b(parcel,num)
                        '\b' -> account = S_2.e(parcel, num, Account.CREATOR) as Account?
                        '\n' -> h = S_2.h(parcel,num, Feature.CREATOR) as Array<Feature>?
                        '\u000b' -> l = S_2.h(parcel,num, Feature.CREATOR) as Array<Feature>?
                        '\u000c' -> m0 = S_2.k(parcel,num)
                        '\r' -> n = S_2.n(parcel,num)
                        '\u000e' -> n0 = S_2.k(parcel,num)
                        '\u000f' -> m = S_2.f(parcel,num)
                        else -> S_2.r(parcel, num)
                    }
                }
                S_2.j(parcel, j)
                // Id 9 has no case, so it goes to S_2.r; constructor arguments follow ids 1 to 8,
                // then 10 to 14, with id 15 last.
                return GetServiceRequest(versionCode, featureVersion, googlePlayServicesVersion, packageName, rootTelemetryConfiguration, array, bundle, account, h, l, m0, n, n0, m)
            }
        }
    }

    companion object {
        /**
         * Writes u under the same ids the fallback branch of createFromParcel reads, skipping id 9
         * as that branch does; since the reader dispatches on ids, the order of the writes here
         * does not affect reading.
         */
        @JvmStatic
        fun writeServiceRequest(u : GetServiceRequest, parcel : Parcel, flags : Int) {
            // The value returned by T_2.i is kept and passed to T_2.j after the last field, so
            // every field write must happen between these two calls.
            val j = T_2.i(parcel,20293)
            // Each int field is written as a T_2.k call carrying its id, followed by writeInt.
            T_2.k(parcel,1,4)
            parcel.writeInt(u.a)
            T_2.k(parcel,2,4)
            parcel.writeInt(u.b)
            T_2.k(parcel,3,4)
            parcel.writeInt(u.c)
            T_2.e(parcel,4,u.d)
            T_2.b(parcel,5,u.e)
            // flags is passed only to the array and parcelable writers, ids 6, 8, 10 and 11.
            T_2.g(parcel,6,u.f,flags)
            T_2.a(parcel,7,u.g)
            T_2.d(parcel,8,u.h,flags)
            T_2.g(parcel,10,u.i,flags)
            T_2.g(parcel,11,u.j,flags)
            T_2.k(parcel,12,4)
            // Booleans are written as ints, 1 for true and 0 for false, under ids 12 and 14.
            parcel.writeInt(if(u.k) 1 else 0)
            T_2.k(parcel,13,4)
            parcel.writeInt(u.l)
            val k = if(u.m) 1 else 0
            T_2.k(parcel,14,4)
            parcel.writeInt(k)
            // Id 15, which the reader passes as the last constructor argument, is also written
            // last.
            T_2.e(parcel,15,u.n)
            T_2.j(parcel, j)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when(type) {
            15 -> return arrayOfNulls<BitmapTeleporter>(size) as Array<Any?>
            16 -> return arrayOfNulls<DataHolder>(size) as Array<Any?>
            18 -> return arrayOfNulls<ClientIdentity>(size) as Array<Any?>
            19 -> return arrayOfNulls<TelemetryData>(size) as Array<Any?>
            20 -> return arrayOfNulls<MethodInvocation>(size) as Array<Any?>
            21 -> return arrayOfNulls<zat>(size) as Array<Any?>
            22 -> return arrayOfNulls<zav>(size) as Array<Any?>
            23 -> return arrayOfNulls<zax>(size) as Array<Any?>
            24 -> return arrayOfNulls<RootTelemetryConfiguration>(size) as Array<Any?>
            25 -> return arrayOfNulls<zzak>(size) as Array<Any?>
            26 -> return arrayOfNulls<BinderWrapper>(size) as Array<Any?>
            27 -> return arrayOfNulls<zzk>(size) as Array<Any?>
            28 -> return arrayOfNulls<ConnectionTelemetryConfiguration>(size) as Array<Any?>
            else -> return arrayOfNulls<GetServiceRequest>(size) as Array<Any?>
        }
    }
}
