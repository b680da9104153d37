/*
 * Answers device and package questions behind several library interfaces: it gets the network type
 * through a cached module call, reads the OAID from a manager that may need a content observer,
 * and finds which APK files carry a given native library. getApkPaths feeds both native-library
 * lookups. Each of those opens the listed APKs as zip files and scans their entries. An instance
 * holds only the type number chosen at construction, and createComponent reads it. The companion
 * holds a shared instance slot and the static helpers.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import app.camera.CameraMenuViewHolder
import app.component.ComponentKey
import app.component.ComponentProvider
import app.component.ComponentRegistry
import app.error.CameraErrorListener
import app.inject.ComponentContainer
import app.inject.ComponentFactory
import app.module.ModuleSource
import app.oaid.OaidManager
import app.oaid.OaidObserver
import app.resolver.ResolverSettings
import app.task.ModuleCache
import app.task.ModuleFactory
import app.task.ResultSource
import app.util.ExceptionMessages
import com.alipay.sdk.m.y.i_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.gson.internal.ObjectConstructor
import idsupport.status.QueryResult
import idsupport.status.StatusProvider
import idsupport.status.StatusQuery
import io.realm.internal.objectstore.OsObjectBuilder
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.ZipFile
import posedetection.common.PoseTaskCreator

/**
 * The library roles (Firebase component factory, ML Kit pose task creator, network type and OAID
 * queries, Realm object builder, native library lookup) that the minifier had merged into
 * DeviceInfoHelper, kept by their type numbers: 3 gives a ComponentProvider, and any other value
 * gives a PoseTaskCreator. They belong to the library internals, which stay out of the build (see
 * README).
 */
class LibraryDeviceInfoHelper(
    val type: Int
) : ComponentFactory, ModuleSource, ResultSource, CameraErrorListener, ObjectConstructor<Any>, StatusProvider {

    /**
     * Neither argument is stored, and type becomes 7, so createComponent on this instance gives a
     * PoseTaskCreator.
     */
    constructor(
        config: ResolverSettings,
        samWithReceiverResolvers: List<*>
    ) : this(7) {
        val templateType = ResolverSettings.NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
    /**
     * True both for a NetworkInfo and for null, so an absent network still passes this check.
     */
    override fun isNetworkOrNull(value: Any?): Boolean {
        return value is NetworkInfo || value == null
    }
    /**
     * Reads the status twice, once plainly and once with the flag set, and flag records how the
     * two compare.
     */
    override fun fetchResult(context: Context?, packageName: String, query: StatusQuery): QueryResult {
        val result = QueryResult()
        result.code = query.queryStatus(context, packageName)
        val value = query.queryStatusWithFlag(context, packageName, true)
        result.value = value
        // flag is -1 when the flagged read is below the plain one. Otherwise it is 0 only when
        // both are 0, and 1 in every other case: code 2 with value 3 gives 1, and code 0 with
        // value 0 gives 0.
        if (value < result.code) {
            result.flag = -1
        } else {
            result.flag = if (result.code == 0 && value == 0) 0 else 1
        }
        return result
    }
    /**
     * Each call returns a new empty TreeSet, so the collection filled from it keeps its elements
     * in sorted order.
     */
    override fun construct(): Any = TreeSet<Any>()
    override fun writeLong(
        builder: Any,
        value: Long
    ) {
        OsObjectBuilder.a(value, builder as Long?)
    }
    /**
     * A null context, or a manager that does not report support, gives null. A supported device
     * gives the cached OAID when there is one.
     */
    override fun getOaid(context: Context?): String? {
        if (context != null) {
            OaidManager.getInstance(context)
            if (OaidManager.supported) {
                OaidManager.getInstance(context)
                if (OaidManager.supported) {
                    val cachedOaid = OaidManager.oaid
                    if (cachedOaid != null) {
                        return cachedOaid
                    }
                    // With nothing cached, query(0) is called and the current value is returned at
                    // the end, which may still be null, so a first call can give null and a later
                    // one the value.
                    OaidManager.query(0)
                    // Watch the provider for the OAID once it has not been cached yet
                    if (OaidManager.observer == null) {
                        // Registration happens once, because a set OaidManager.observer blocks a
                        // second one. The observer also watches descendants of the provider URI
                        // (true).
                        val appContext = OaidManager.appContext
                        val manager = OaidManager.instance
                        val observer = OaidObserver(null)
                        observer.manager = manager
                        observer.type = 0
                        OaidManager.observer = observer
                        appContext.contentResolver.registerContentObserver(
                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true,
                            OaidManager.observer
                        )
                    }
                    return OaidManager.oaid
                }
            }
        }
        return null
    }
    /**
     * Type 3 gives a ComponentProvider over the container's ComponentKey provider. Any other type,
     * such as the 6 and 7 the other constructions use, gives a PoseTaskCreator from the
     * container's ComponentRegistry.
     */
    override fun createComponent(container: ComponentContainer): Any {
        return when (type) {
            3 -> ComponentProvider(
                container.getProvider(ComponentKey::class.java)
            )
            else -> PoseTaskCreator(
                container.get(ComponentRegistry::class.java) as ComponentRegistry
            )
        }
    }
    companion object {
        /**
         * Shared instance slot, exposed to Java as a plain static field.
         */
        @JvmField
        var instance: LibraryDeviceInfoHelper? = null

        /**
         * Swallows an IOException from close, and skips a null closeable.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Both timeouts are 10 seconds. No info gives NONE, a mobile network maps through its
         * subtype, Wi-Fi gives WIFI, and any other type gives NONE. An exception thrown anywhere
         * in the lookup also yields NONE instead of reaching the caller.
         */
        @JvmStatic
        fun getNetworkType(context: Context?): i_2 {
            return try {
                val manager = ModuleCache.cache
                val appContext = context?.applicationContext
                // A fresh type-6 helper is handed to the execute call as one of its arguments.
                val requestLimit = LibraryDeviceInfoHelper(6)
                val factory = ModuleFactory(appContext, 1)
                val info = ModuleCache.execute(
                    2,
                    10L,
                    TimeUnit.SECONDS,
                    requestLimit,
                    factory,
                    false,
                    10L,
                    TimeUnit.SECONDS,
                    null,
                    false
                ) as NetworkInfo?

                when {
                    info == null -> i_2.NONE
                    info.type == ConnectivityManager.TYPE_MOBILE -> i_2.a(info.subtype)
                    info.type == ConnectivityManager.TYPE_WIFI -> i_2.WIFI
                    else -> i_2.NONE
                }
            } catch (e: Exception) {
                i_2.NONE
            }
        }

        // Opens each APK (up to five attempts) and looks for lib/<abi>/<name> in it
        @JvmStatic
        fun findNativeLibrary(
            context: Context,
            supportedAbis: Array<String>,
            nativeLibName: String,
            logger: CameraMenuViewHolder
        ): m0_2? {
            // Paths come base APK first, then splits, so a library present in the base APK is
            // found before any copy in a split.
            for (apkPath in getApkPaths(context)) {
                var zipFile: ZipFile? = null

                // Opening is tried up to five times. A path that fails every try is skipped by the
                // continue below.
                for (attempt in 0 until 5) {
                    try {
                        zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                        break
                    } catch (e: IOException) {
                    }
                }

                zipFile ?: continue

                // ABIs are tried in the order given, so the first listed ABI the APK contains
                // wins. For example, with ["arm64-v8a", "armeabi-v7a"] and both present, the
                // arm64-v8a entry is returned.
                for (attempt in 0 until 5) {
                    for (abi in supportedAbis) {
                        val entryName = "lib${File.separatorChar}$abi${File.separatorChar}$nativeLibName"
                        CameraMenuViewHolder.log("Looking for %s in APK %s...", entryName, apkPath)
                        val entry = zipFile.getEntry(entryName)
                        if (entry != null) {
                            // The zip is left open here because the result carries it together
                            // with the matching entry.
                            val match = m0_2(11)
                            match.b = zipFile
                            match.c = entry
                            return match
                        }
                    }
                }

                // An APK without the library is closed before the next path is tried.
                try {
                    zipFile.close()
                } catch (e: IOException) {
                }
            }

            // Null when no APK holds the library under any of the given ABIs.
            return null
        }

        // Collects the ABI folder names under which the APKs contain the given library
        @JvmStatic
        fun listLibraryAbis(context: Context, nativeLibName: String): Array<String> {
            // Group 1 captures the single folder between lib and the library name, and a separator
            // is not allowed inside it. So "lib/x86/libfoo.so" yields "x86", while a deeper path
            // does not match.
            val regex = "lib${File.separatorChar}([^\\${File.separatorChar}]*)${File.separatorChar}$nativeLibName"
            val pattern = Pattern.compile(regex)
            // A set, so an ABI found in several APKs is listed once.
            val abis = HashSet<String>()

            for (apkPath in getApkPaths(context)) {
                // An APK that cannot be opened is skipped at once, with no retries here.
                val zipFile = try {
                    ZipFile(File(apkPath), ZipFile.OPEN_READ)
                } catch (e: IOException) {
                    continue
                }

                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        abis.add(matcher.group(1))
                    }
                }
                closeQuietly(zipFile)
            }

            return abis.toTypedArray()
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String?> {
            val info = context.applicationInfo
            val splitSourceDirs = info.splitSourceDirs
            if (splitSourceDirs == null || splitSourceDirs.size == 0) {
                return arrayOf(info.sourceDir)
            }

            val paths = arrayOfNulls<String>(splitSourceDirs.size + 1)
            paths[0] = info.sourceDir
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.size)
            return paths
        }
    }
}
