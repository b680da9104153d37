/*
 * Groups unrelated library callbacks and static helpers in one class whose behaviour depends on
 * what target holds: a header string list, a HashMap of work input values, a reflected
 * Constructor, a Class, a continuation, a menu owner or a reflection container. The constructor
 * chosen sets target. Each instance method then casts it to what it needs, so calling a method
 * meant for another role fails with a ClassCastException. The companion's device-state helpers
 * catch their own failures and fall back to "", "0" or null. The companion also creates the work
 * database tables and checks them against expected descriptions.
 */
package app.device2

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import com.google.android.gms.internal.mlkit_vision_face_bundled.E5_2
import com.google.gson.internal.ObjectConstructor
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

/**
 * The library roles (Retrofit call adapter and callback, AppCompat menu presenter callbacks,
 * Gson constructor, OkHttp header list, WorkManager database schema and input data, Firebase
 * component discovery, kotlin-reflect descriptor visitors, a device-info collector) that the
 * minifier had merged into app.device2.CompositeHandler. One object serves many unrelated
 * interfaces, and each method casts target to the type it expects. They belong to the library
 * internals, which stay out of the build (see README).
 */
class LibraryCompositeHandler : a9.e_2<Any?>, a9.f_2<Any?, Any?>, m.w_2,
    androidx.appcompat.widget.o_2, com.google.android.material.button.a_2, ObjectConstructor<Any?>, p7.s_2,
    p7.l_2<Any?, Any?>, m8.a_2<Any?> {
    /**
     * The role object that the instance methods cast; no method checks its type before casting.
     */
    @JvmField
    var target: Any? = null

    /**
     * Takes any role object as target, such as a Constructor, Class, Type, continuation or menu
     * owner.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Used for the reflection container that i and j cast target to.
     */
    constructor(container: j7.D_2) {
        this.target = container
    }

    /**
     * 22 makes a header list with room for 20 strings, that is 10 name/value pairs. Any other
     * value makes the HashMap that copyTypedValuesInto fills.
     */
    constructor(capacity: Int) {
        target = when (capacity) {
            22 -> ArrayList<Any?>(20)
            else -> HashMap<Any?, Any?>()
        }
    }

    /**
     * Leaves target null. The visitor and builder methods that return null or this still work, but
     * every method that casts target fails.
     */
    constructor() {
        target = null
    }

    companion object {
        /**
         * A shared instance whose target is null, so it only fits methods that never read target.
         */
        @JvmField
        val INSTANCE = LibraryCompositeHandler()

        /**
         * Asks PackageManager whether this package holds the named permission, and returns true
         * when it does not.
         */
        @JvmStatic
        fun isPermissionMissing(context: Context, permission: String): Boolean {
            return context.packageManager.checkPermission(permission, context.packageName) != PackageManager.PERMISSION_GRANTED
        }

        /**
         * Available bytes on the data partition as decimal text. For example, 1000 free blocks of
         * 4096 bytes give "4096000"; a failure leaves "0".
         */
        @JvmStatic
        fun getDataFreeSpace(): String {
            var free: Long = 0
            try {
                val statFs = StatFs(Environment.getDataDirectory().path)
                // blockSize is widened to Long before multiplying, so the product of two Ints
                // cannot overflow on a large partition.
                free = statFs.availableBlocks * statFs.blockSize.toLong()
            } catch (th: Throwable) {
            }
            return "" + free
        }

        /**
         * Same count for the fixed /sdcard path; "0" when the path is missing or cannot be read.
         */
        @JvmStatic
        fun getSdcardFreeSpace(): String {
            var free: Long = 0
            try {
                val statFs = StatFs("/sdcard")
                free = statFs.blockSize.toLong() * statFs.availableBlocks
            } catch (th: Throwable) {
            }
            return "" + free
        }

        /**
         * "1" only when the system setting equals 1. Any other value, or a failed read, gives "0".
         */
        @JvmStatic
        fun getAirplaneModeState(context: Context): String {
            var result = 0
            try {
                result = Settings.System.getInt(context.contentResolver, "airplane_mode_on", 0)
            } catch (th: Throwable) {
            }
            return if (result == 1) "1" else "0"
        }

        /**
         * Every put comes after all the reads, so a failure while reading the audio service leaves
         * "{}". Each value is stored as a string, not a number.
         */
        @JvmStatic
        fun getVolumeSettingsJson(context: Context): String {
            val jsonObj = JSONObject()
            try {
                val audioManager = context.getSystemService("audio") as AudioManager
                // ringermode is "1" only for ringer mode 0, and "0" for any other mode.
                val silentMode = if (audioManager.ringerMode == 0) 1 else 0
                // Streams 0 to 4 are written under "call", "system", "ring", "music" and "alarm",
                // in that order.
                val volCall = audioManager.getStreamVolume(0)
                val volSys = audioManager.getStreamVolume(1)
                val volRing = audioManager.getStreamVolume(2)
                val volMusic = audioManager.getStreamVolume(3)
                val volAlarm = audioManager.getStreamVolume(4)
                jsonObj.put("ringermode", "" + silentMode)
                jsonObj.put("call", "" + volCall)
                jsonObj.put("system", "" + volSys)
                jsonObj.put("ring", "" + volRing)
                jsonObj.put("music", "" + volMusic)
                jsonObj.put("alarm", "" + volAlarm)
            } catch (th: Throwable) {
            }
            return jsonObj.toString()
        }

        /**
         * IF NOT EXISTS lets this run on a database that already has the tables without changing
         * them. Dependency can be created before WorkSpec because SQLite checks foreign keys when
         * rows are written, not when tables are made.
         */
        @JvmStatic
        fun createWorkTables(db: m0.b_2) {
            db.j("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.j("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.j("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.j("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.j("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.j("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.j("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.j("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.j("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.j("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.j("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.j("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.j("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites
            // the stored hash instead of adding a row.
            db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        // Returns the value part of the first line of /proc/cpuinfo.
        @JvmStatic
        fun getCpuHardware(): String {
            var inputStreamReader: FileReader? = null
            var bufferedReader: BufferedReader? = null
            var hardwareName = ""
            try {
                inputStreamReader = FileReader("/proc/cpuinfo")
                bufferedReader = BufferedReader(inputStreamReader)
                // limit 2 keeps any later colons in the value. "Hardware\t: foo: bar" gives "foo:
                // bar", and a line without a colon followed by whitespace leaves "". An empty file
                // makes readLine return null, which throws and is swallowed, so the result is "".
                val result = bufferedReader.readLine().split(":\\s+".toRegex(), limit = 2)
                if (result.size > 1)
                    hardwareName = result[1]
            } catch (e: Throwable) {
            } finally {
                // Each close has its own try, so a reader that was never opened throws at !!
                // inside it and is swallowed, and the other close still runs.
                try {
                    inputStreamReader!!.close()
                } catch (th2: Throwable) {
                }
                try {
                    bufferedReader!!.close()
                } catch (th3: Throwable) {
                }
            }
            return hardwareName
        }

        /**
         * Locale.toString text such as "en_US", or "" when it cannot be read.
         */
        @JvmStatic
        fun getLocaleName(): String? {
            var name = ""
            try {
                name = Locale.getDefault().toString()
            } catch (th: Throwable) {
            }
            return name
        }

        @JvmStatic
        fun getTimeZoneName(): String? {
            var displayName = ""
            // false asks for the standard-time name, so the text is the same whether or not
            // daylight saving is in effect.
            try {
                displayName = TimeZone.getDefault().getDisplayName(false, 0)
            } catch (th: Throwable) {
            }
            return displayName
        }

        // Boot time in milliseconds, truncated to whole seconds.
        @JvmStatic
        fun getBootTimeMillis(): String? {
            var bootTime: Long
            var s_bootTime: String = ""
            try {
                // Wall-clock time minus time since boot gives the boot instant. For example,
                // 1,000,000,123,456 minus 123,000 is 1,000,000,000,456, which truncates to
                // 1,000,000,000,000. A clock change shifts the result.
                val now = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                bootTime = now - (now % 1000)
                s_bootTime = "" + bootTime
            } catch (th: Throwable) {
            }
            return s_bootTime
        }

        /**
         * Returns "" without network-state permission, and null when there is no active network,
         * the type is neither 1 nor 0, or the lookup throws. Otherwise it returns a label.
         */
        @JvmStatic
        fun getNetworkType(context: Context): String? {
            if (isPermissionMissing(context, "android.permission.ACCESS_NETWORK_STATE")) {
                return ""
            }
            return try {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo: NetworkInfo = connectivityManager.activeNetworkInfo ?: return null
                if (activeNetworkInfo.type == 1) {
                    return "WIFI"
                }
                if (activeNetworkInfo.type == 0) {
                    val subtype = activeNetworkInfo.subtype
                    // Subtypes 1, 2, 4, 7 and 11 give "2G"; 3, 5, 6, 8, 9, 10, 12, 14 and 15 give
                    // "3G"; 13 gives "4G". Any other mobile subtype gives "UNKNOW", spelled that
                    // way.
                    if (subtype != 4 && subtype != 1 && subtype != 2 && subtype != 7 && subtype != 11) {
                        if (subtype == 3 || subtype == 5 || subtype == 6 || subtype == 8 || subtype == 9 || subtype == 10 || subtype == 12 || subtype == 14 || subtype == 15)
                            return "3G"
                        else if (subtype == 13)
                            return "4G"
                        return "UNKNOW"
                    }
                    return "2G"
                }
                null
            } catch (th: Throwable) {
                null
            }
        }

        /**
         * For each of seven work tables, builds an expected value from the column names and types,
         * foreign keys and index names written here. It compares that with the value j0.e_2.a
         * returns for db and the table name. The first mismatch returns a failed result whose
         * message holds both values; success has a null message.
         */
        @JvmStatic
        fun verifyWorkDatabaseSchema(db: m0.b_2): b2.a_2 {
            // These entries mirror the Dependency CREATE statement in createWorkTables. A column
            // changed in one place and not the other makes this check fail.
            val aVar: j0.a_2 = j0.a_2("work_spec_id", "TEXT", true, 1, null, 1)
            val hashMap = HashMap<String, j0.a_2>(2)
            hashMap["work_spec_id"] = aVar
            hashMap["prerequisite_id"] = j0.a_2("prerequisite_id", "TEXT", true, 2, null, 1)
            val hashSet = HashSet<j0.b_2>(2)
            hashSet.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("work_spec_id"),
                    Collections.singletonList("id")
                )
            )
            hashSet.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("prerequisite_id"),
                    Collections.singletonList("id")
                )
            )
            val hashSet2 = HashSet<j0.d_2>(2)
            hashSet2.add(
                j0.d_2(
                    "index_Dependency_work_spec_id",
                    false,
                    Collections.singletonList("work_spec_id")
                )
            )
            hashSet2.add(
                j0.d_2(
                    "index_Dependency_prerequisite_id",
                    false,
                    Collections.singletonList("prerequisite_id")
                )
            )
            val eVar: j0.e_2 = j0.e_2("Dependency", hashMap, hashSet, hashSet2)
            val a2: j0.e_2 = j0.e_2.a(db, "Dependency")
            // Checking stops at the first table that differs, so a difference in a later table
            // shows only once the earlier tables match.
            if (eVar != a2) {
                return b2.a_2(
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n$eVar\n Found:\n$a2",
                    false
                )
            }
            val hashMap2 = HashMap<String, j0.a_2>(25)
            hashMap2["id"] = j0.a_2("id", "TEXT", true, 1, null as String?, 1)
            hashMap2["state"] = j0.a_2("state", "INTEGER", true, 0, null, 1)
            hashMap2["worker_class_name"] = j0.a_2("worker_class_name", "TEXT", true, 0, null, 1)
            hashMap2["input_merger_class_name"] =
                j0.a_2("input_merger_class_name", "TEXT", false, 0, null, 1)
            hashMap2["input"] = j0.a_2("input", "BLOB", true, 0, null, 1)
            hashMap2["output"] = j0.a_2("output", "BLOB", true, 0, null, 1)
            hashMap2["initial_delay"] = j0.a_2("initial_delay", "INTEGER", true, 0, null, 1)
            hashMap2["interval_duration"] = j0.a_2("interval_duration", "INTEGER", true, 0, null, 1)
            hashMap2["flex_duration"] = j0.a_2("flex_duration", "INTEGER", true, 0, null, 1)
            hashMap2["run_attempt_count"] = j0.a_2("run_attempt_count", "INTEGER", true, 0, null, 1)
            hashMap2["backoff_policy"] = j0.a_2("backoff_policy", "INTEGER", true, 0, null, 1)
            hashMap2["backoff_delay_duration"] =
                j0.a_2("backoff_delay_duration", "INTEGER", true, 0, null, 1)
            hashMap2["period_start_time"] = j0.a_2("period_start_time", "INTEGER", true, 0, null, 1)
            hashMap2["minimum_retention_duration"] =
                j0.a_2("minimum_retention_duration", "INTEGER", true, 0, null, 1)
            hashMap2["schedule_requested_at"] =
                j0.a_2("schedule_requested_at", "INTEGER", true, 0, null, 1)
            hashMap2["run_in_foreground"] = j0.a_2("run_in_foreground", "INTEGER", true, 0, null, 1)
            hashMap2["out_of_quota_policy"] = j0.a_2("out_of_quota_policy", "INTEGER", true, 0, null, 1)
            hashMap2["required_network_type"] =
                j0.a_2("required_network_type", "INTEGER", false, 0, null, 1)
            hashMap2["requires_charging"] = j0.a_2("requires_charging", "INTEGER", true, 0, null, 1)
            hashMap2["requires_device_idle"] =
                j0.a_2("requires_device_idle", "INTEGER", true, 0, null, 1)
            hashMap2["requires_battery_not_low"] =
                j0.a_2("requires_battery_not_low", "INTEGER", true, 0, null, 1)
            hashMap2["requires_storage_not_low"] =
                j0.a_2("requires_storage_not_low", "INTEGER", true, 0, null, 1)
            hashMap2["trigger_content_update_delay"] =
                j0.a_2("trigger_content_update_delay", "INTEGER", true, 0, null, 1)
            hashMap2["trigger_max_content_delay"] =
                j0.a_2("trigger_max_content_delay", "INTEGER", true, 0, null, 1)
            hashMap2["content_uri_triggers"] =
                j0.a_2("content_uri_triggers", "BLOB", false, 0, null, 1)
            // WorkSpec is expected to have no foreign keys, but it has two indexes.
            val hashSet3 = emptySet<j0.b_2>()
            val hashSet4 = HashSet<j0.d_2>(2)
            hashSet4.add(
                j0.d_2(
                    "index_WorkSpec_schedule_requested_at",
                    false,
                    Collections.singletonList("schedule_requested_at")
                )
            )
            hashSet4.add(
                j0.d_2(
                    "index_WorkSpec_period_start_time",
                    false,
                    Collections.singletonList("period_start_time")
                )
            )
            val eVar2 = j0.e_2("WorkSpec", hashMap2, hashSet3, hashSet4)
            val a3 = j0.e_2.a(db, "WorkSpec")
            if (eVar2 != a3) {
                return b2.a_2(
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n$eVar2\n Found:\n$a3",
                    false
                )
            }
            val hashMap3 = HashMap<String, j0.a_2>(2)
            hashMap3["tag"] = j0.a_2("tag", "TEXT", true, 1, null, 1)
            hashMap3["work_spec_id"] = j0.a_2("work_spec_id", "TEXT", true, 2, null, 1)
            val hashSet5 = HashSet<j0.b_2>(1)
            hashSet5.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("work_spec_id"),
                    Collections.singletonList("id")
                )
            )
            val hashSet6 = HashSet<j0.d_2>(1)
            hashSet6.add(
                j0.d_2(
                    "index_WorkTag_work_spec_id",
                    false,
                    Collections.singletonList("work_spec_id")
                )
            )
            val eVar3 = j0.e_2("WorkTag", hashMap3, hashSet5, hashSet6)
            val a4 = j0.e_2.a(db, "WorkTag")
            if (eVar3 != a4) {
                return b2.a_2(
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n$eVar3\n Found:\n$a4",
                    false
                )
            }
            val hashMap4 = HashMap<String, j0.a_2>(2)
            hashMap4["work_spec_id"] = j0.a_2("work_spec_id", "TEXT", true, 1, null, 1)
            hashMap4["system_id"] = j0.a_2("system_id", "INTEGER", true, 0, null, 1)
            val hashSet7 = HashSet<j0.b_2>(1)
            hashSet7.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("work_spec_id"),
                    Collections.singletonList("id")
                )
            )
            // SystemIdInfo has one foreign key and no index; WorkProgress below is expected the
            // same way.
            val eVar4 = j0.e_2("SystemIdInfo", hashMap4, hashSet7, emptySet())
            val a5 = j0.e_2.a(db, "SystemIdInfo")
            if (eVar4 != a5) {
                return b2.a_2(
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n$eVar4\n Found:\n$a5",
                    false
                )
            }
            val hashMap5 = HashMap<String, j0.a_2>(2)
            hashMap5["name"] = j0.a_2("name", "TEXT", true, 1, null, 1)
            hashMap5["work_spec_id"] = j0.a_2("work_spec_id", "TEXT", true, 2, null, 1)
            val hashSet8 = HashSet<j0.b_2>(1)
            hashSet8.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("work_spec_id"),
                    Collections.singletonList("id")
                )
            )
            val hashSet9 = HashSet<j0.d_2>(1)
            hashSet9.add(
                j0.d_2(
                    "index_WorkName_work_spec_id",
                    false,
                    Collections.singletonList("work_spec_id")
                )
            )
            val eVar5 = j0.e_2("WorkName", hashMap5, hashSet8, hashSet9)
            val a6 = j0.e_2.a(db, "WorkName")
            if (eVar5 != a6) {
                return b2.a_2(
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n$eVar5\n Found:\n$a6",
                    false
                )
            }
            val hashMap6 = HashMap<String, j0.a_2>(2)
            hashMap6["work_spec_id"] = j0.a_2("work_spec_id", "TEXT", true, 1, null, 1)
            hashMap6["progress"] = j0.a_2("progress", "BLOB", true, 0, null, 1)
            val hashSet10 = HashSet<j0.b_2>(1)
            hashSet10.add(
                j0.b_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Collections.singletonList("work_spec_id"),
                    Collections.singletonList("id")
                )
            )
            val eVar6 = j0.e_2("WorkProgress", hashMap6, hashSet10, emptySet())
            val a7 = j0.e_2.a(db, "WorkProgress")
            if (eVar6 != a7) {
                return b2.a_2(
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n$eVar6\n Found:\n$a7",
                    false
                )
            }
            val hashMap7 = HashMap<String, j0.a_2>(2)
            hashMap7["key"] = j0.a_2("key", "TEXT", true, 1, null, 1)
            hashMap7["long_value"] = j0.a_2("long_value", "INTEGER", false, 0, null, 1)
            val eVar7 = j0.e_2("Preference", hashMap7, emptySet(), emptySet())
            val a8 = j0.e_2.a(db, "Preference")
            // Preference is checked last and has neither foreign keys nor indexes, so reaching the
            // success result means all seven tables matched.
            return if (eVar7 != a8) b2.a_2(
                "Preference(androidx.work.impl.model.Preference).\n Expected:\n$eVar7\n Found:\n$a8",
                false
            ) else b2.a_2(null as String?, true)
        }

        // "0:0" without a secure lock screen, else "1:" plus the latest change time of the credential files.
        @JvmStatic
        fun getLockScreenSecurityState(context: Context): String {
            try {
                val isSecure = (context.getSystemService("keyguard") as KeyguardManager).isKeyguardSecure
                if (!isSecure) {
                    return "0:0"
                }
                val dirArr = arrayOf(
                    "/data/system/password.key",
                    "/data/system/gesture.key",
                    "/data/system/gatekeeper.password.key",
                    "/data/system/gatekeeper.gesture.key",
                    "/data/system/gatekeeper.pattern.key"
                )
                // Keeps the largest lastModified seen. A missing file gives 0, and a throwing one
                // gives -1, so neither raises the maximum. With no file readable the result is
                // "1:0".
                var modifyTime: Long = 0
                var i = 0
                while (i < 5) {
                    val dirPath = dirArr[i]
                    var fileLastModified: Long = -1
                    try {
                        fileLastModified = File(dirPath).lastModified()
                    } catch (th: Throwable) {
                    }
                    modifyTime = maxOf(modifyTime, fileLastModified)
                    i++
                }
                return "1:$modifyTime"
            } catch (th2: Throwable) {
                // "" when the keyguard service cannot be read, which callers can tell apart from
                // "0:0".
                return ""
            }
        }

        // "<charging flag>:<battery level>"
        @JvmStatic
        fun getBatteryState(context: Context): String {
            var charging = 0
            try {
                val intentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                // A null receiver returns the sticky battery intent without registering anything.
                // From API 33 on, the overload that takes a flag is used.
                val registerReceiver: Intent? = if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(null, intentFilter, 2)
                } else {
                    context.registerReceiver(null, intentFilter)
                }
                // A null intent throws at !! and gives "". Missing extras read as -1. For example,
                // status 2 with level 57 gives "1:57", and status 3 with level 57 gives "0:57".
                val batteryLevel = registerReceiver!!.getIntExtra("level", -1)
                val status = registerReceiver.getIntExtra("status", -1)
                val stateString: String
                if (status == 2 || status == 5) charging = 1
                stateString = (if (charging != 0) "1" else "0") + ":" + batteryLevel
                return stateString
            } catch (th: Throwable) {
                return ""
            }
        }
    }

    /**
     * The visitor methods that return null give nothing for their descriptor kinds, and none of
     * them reads target.
     */
    override fun A(descriptor: s7.u_2?, data: Any?): Any? = null

    override fun C(descriptor: s7.Q_2?, data: Any?): Any? = null

    /**
     * The builder-style methods return this unchanged, so a chain of such calls ends on this same
     * object whatever was passed.
     */
    override fun E(additionalAnnotations: q7.g_2): p7.s_2 = this

    /**
     * Calls the no-argument Constructor held in target on each request. An exception thrown by
     * that constructor becomes the cause of the RuntimeException, and an access failure becomes an
     * AssertionError.
     */
    override fun construct(): Any? {
        val constructor: Constructor<*> = target as Constructor<*>
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e2: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e2.targetException)
        } catch (e3: IllegalAccessException) {
            throw AssertionError(e3)
        }
    }

    override fun G(): p7.s_2 = this

    override fun H(): p7.s_2 = this

    /**
     * Forwards to i, so these descriptor kinds get the same new object as i.
     */
    override fun I(descriptor: s7.J_2, data: Any?): Any? = i(descriptor, data)

    override fun K(descriptor: s7.h?, data: Any?): Any? = null

    override fun L(parameter: s7.u_2?): p7.s_2 = this

    override fun M(): p7.s_2 = this

    override fun N(name: N7.e_2): p7.s_2 = this

    /**
     * The name and value go through the two E5_2 calls first, so anything they throw stops the
     * pair from being stored.
     */
    fun addHeader(str: String, str2: String) {
        E5_2.a(str)
        E5_2.b(str2, str)
        appendHeader(str, str2)
    }

    /**
     * The colon search starts at index 1, so a leading colon is not taken as the separator. "a:b"
     * gives ("a", "b"), ":path:x" gives (":path", "x"), ":x" gives ("", "x"), and "abc" gives ("",
     * "abc"). An empty line throws at line[0].
     */
    fun parseHeaderLine(line: String) {
        var i = line.indexOf(':', 1)
        if (i != -1) {
            appendHeader(line.substring(0, i), line.substring(i + 1))
            return
        }
        if (line[0] == ':') {
            appendHeader("", line.substring(1))
        } else {
            appendHeader("", line)
        }
    }

    // Names and values are stored alternately in one list.
    fun appendHeader(str: String, str2: String) {
        // Names keep their case and spaces; only values are trimmed. For example, ("Host", " a.b
        // ") stores "Host" then "a.b".
        val parentContainer = target as ArrayList<String>
        parentContainer.add(str)
        parentContainer.add(str2.trim())
    }

    /**
     * The result gets a new array made from the list, so later changes to the list do not reach
     * it.
     */
    fun buildHeaders(): x8.q_2 {
        val list = target as ArrayList<String>
        return x8.q_2(list.toTypedArray())
    }

    fun getHeaderValue(str: String): String? {
        val list = target as ArrayList<String>
        // Walks the pairs from the last one backwards, so with duplicate names the latest value
        // wins. Names compare ignoring case, so "host" finds "Host".
        for (i in list.size - 2 downTo 0 step 2) {
            if (str.equals(list[i], ignoreCase = true)) {
                return list[i + 1]
            }
        }
        return null
    }

    /**
     * Passes the closing menu to the owner in target; allMenusAreClosing is not read.
     */
    override fun a(menu: m.k_2, allMenusAreClosing: Boolean) {
        (target as androidx.appcompat.app.v_2).r(menu)
    }

    override fun b(descriptor: s7.y_2?, data: Any?): Any? = null

    /**
     * Resumes the continuation in target with a failure, so the suspended caller gets e thrown.
     */
    override fun b0(call: a9.c_2<Any?>, e: Throwable) {
        val continuation = target as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(e))
    }

    override fun c(): p7.t_2 = target as f8.b_2

    override fun d(): p7.s_2 = this

    /**
     * The same object is both handed to call.t, wrapped, and returned, so whatever reaches it
     * through t is seen by the caller's reference.
     */
    override fun e(call: a9.u_2<Any?>): Any? {
        val future = a9.g_2(call)
        call.t(X.a_2(5, future))
        return future
    }

    override fun f(descriptor: s7.f_2?, data: Any?): Any? = null

    override fun g(parameters: List<*>): p7.s_2 = this

    override fun h(parameters: List<*>): p7.s_2 = this

    /**
     * Copies each entry into the HashMap in target, keeping nulls, boxed primitives, Strings and
     * arrays of those. Primitive arrays are boxed, so IntArray [1, 2] becomes Array<Int> [1, 2].
     * Any other type throws and names the key, but entries copied before it, in map iteration
     * order, stay.
     */
    fun copyTypedValuesInto(other: HashMap<*, *>) {
        other as HashMap<String, Any?>
        val selfMap = target as HashMap<String, Any?>
        for ((key, value) in other.entries) {
            if (value == null) {
                selfMap[key] = null
            } else {
                val clazz = value.javaClass
                // Classes are compared exactly, so a Short, a Character or any subclass falls
                // through to the exception.
                if (clazz == Boolean::class.javaObjectType || clazz == Byte::class.javaObjectType || clazz == Int::class.javaObjectType || clazz == Long::class.javaObjectType || clazz == Float::class.javaObjectType || clazz == Double::class.javaObjectType || clazz == String::class.java) {
                    selfMap[key] = value
                } else if (clazz == BooleanArray::class.java) {
                    selfMap[key] = (value as BooleanArray).toTypedArray()
                } else if (clazz == ByteArray::class.java) {
                    selfMap[key] = (value as ByteArray).toTypedArray()
                } else if (clazz == IntArray::class.java) {
                    selfMap[key] = (value as IntArray).toTypedArray()
                } else if (clazz == LongArray::class.java) {
                    selfMap[key] = (value as LongArray).toTypedArray()
                } else if (clazz == FloatArray::class.java) {
                    selfMap[key] = (value as FloatArray).toTypedArray()
                } else if (clazz == DoubleArray::class.java) {
                    selfMap[key] = (value as DoubleArray).toTypedArray()
                } else if (clazz == Array<Boolean>::class.java || clazz == Array<Byte>::class.java || clazz == Array<Int>::class.java || clazz == Array<Long>::class.java || clazz == Array<Float>::class.java || clazz == Array<Double>::class.java || clazz == Array<String>::class.java) {
                    selfMap[key] = value
                } else {
                    throw IllegalArgumentException("Key $key has invalid type $clazz")
                }
            }
        }
    }

    /**
     * Makes a new j7.F_2 from the container in target and the descriptor on every call; data is
     * not read.
     */
    override fun i(descriptor: p7.t_2, data: Any?): Any? {
        return j7.F_2(target as j7.D_2, descriptor)
    }

    /**
     * Counts how many of t and u are set, from 0 to 2, and f picks one of two groups of three
     * classes. For example, f true with only t set gives j7.J_2, and f false with both set gives
     * j7.e0_2.
     */
    override fun j(descriptor: s7.H_2, data: Any?): Any? {
        val accessorCount = (if (descriptor.t != null) 1 else 0) + (if (descriptor.u != null) 1 else 0)
        val container = target as j7.D_2
        if (descriptor.f) {
            when (accessorCount) {
                0 -> return j7.H_2(container, descriptor)
                1 -> return j7.J_2(container, descriptor)
                2 -> return j7.L_2(container, descriptor)
            }
        } else {
            when (accessorCount) {
                0 -> return j7.Y_2(container, descriptor)
                1 -> return j7.b0_2(container, descriptor)
                2 -> return j7.e0_2(container, descriptor)
            }
        }
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * Removes every pair whose name matches, ignoring case. After a removal the index steps back
     * so that the pair which moved into place is checked. For example, ["A","1","a","2","B","3"]
     * with "a" leaves ["B","3"].
     */
    fun removeHeader(str: String) {
        var i = 0
        while (true) {
            val parentContainer = target as ArrayList<String>
            if (i >= parentContainer.size) {
                return
            }
            if (str.equals(parentContainer[i], ignoreCase = true)) {
                parentContainer.removeAt(i)
                parentContainer.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    override fun k(visibility: p7.n_2): p7.s_2 = this

    /**
     * Reads the meta-data of the service named by the Class in target and returns the registrar
     * class names listed there. A missing PackageManager, missing service info or unknown name
     * each logs a warning and gives an empty list instead of throwing.
     */
    fun getComponentRegistrars(context: Context): List<String> {
        val componentRegistrar: Class<*> = target as Class<*>

        val bundle: Bundle? = try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
                null
            } else {
                val serviceInfo =
                    packageManager.getServiceInfo(
                        ComponentName(context, componentRegistrar),
                        PackageManager.GET_META_DATA
                    )
                if (serviceInfo == null) {
                    Log.w(
                        "ComponentDiscovery",
                        "$componentRegistrar has no service info."
                    )
                    null
                } else {
                    serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
            null
        }

        if (bundle == null) {
            Log.w(
                "ComponentDiscovery",
                "Could not retrieve metadata, returning empty list of registrars."
            )
            return Collections.emptyList()
        }

        val arrayList = ArrayList<String>()
        val keys = bundle.keySet()
        for (key in keys) {
            // A key counts only when its value equals the registrar marker and the key starts with
            // the 31-character prefix, which substring(31) strips. For example,
            // "com.google.firebase.components:a.b.Reg" gives "a.b.Reg". Order follows the bundle's
            // key set.
            if ("com.google.firebase.components.ComponentRegistrar" == bundle[key] && key.startsWith(
                    "com.google.firebase.components:"
                )
            ) {
                arrayList.add(key.substring(31))
            }
        }
        return arrayList
    }

    // Direct supertypes of a class, mapped through the container's class mapping.
    override fun l(o: Any?): Iterable<Any> {
        val supertypes: Collection<d8.w_2> = (o as p7.e_2).z().m()
        val arrayList = ArrayList<Any>()
        for (supertype in supertypes) {
            // A supertype whose classifier is not a class descriptor is dropped. One that the
            // mapping in target knows is replaced by the mapped class; otherwise the original
            // class is kept.
            val classifier = supertype.x().l()?.a()
            val classDescriptor = if (classifier is p7.e_2) classifier else null
            var mapped: p7.e_2? = null
            if (classDescriptor != null) {
                mapped = (target as o7.o_2).f(classDescriptor)
                if (mapped == null) {
                    mapped = classDescriptor
                }
            }
            if (mapped != null) {
                arrayList.add(mapped)
            }
        }
        return arrayList
    }

    override fun m(data: Any?, descriptor: s7.z_2?): Any? = null

    override fun n(): p7.s_2 = this

    override fun o(descriptor: s7.I, data: Any?): Any? = i(descriptor, data)

    /**
     * Resumes the continuation in target with the response object itself as the successful result.
     */
    override fun p(call: a9.c_2<Any?>, response: a9.N_2<Any?>) {
        val continuation = target as CancellableContinuation<Any?>
        continuation.resumeWith(Result.success(response))
    }

    override fun q(descriptor: s7.B_2?, data: Any?): Any? = null

    override fun r(modality: Modality?): p7.s_2 = this

    override fun s(kind: CallableMemberDescriptor.Kind): p7.s_2 = this

    override fun t(type: d8.w_2): p7.s_2 = this

    override fun u(owner: p7.e_2): p7.s_2 = this

    /**
     * When the window callback is set, reports the opened menu with id 108; returns true either
     * way, so the open is never refused here.
     */
    override fun v(menu: m.k_2): Boolean {
        val callback = (target as androidx.appcompat.app.v_2).l.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * The reported Type is whatever target holds, so this role needs an instance built with a
     * Type.
     */
    override fun w(): Type {
        return target as Type
    }

    override fun x(): p7.s_2 = this

    override fun y(descriptor: s7.i_2, data: Any?): Any? = i(descriptor, data)

    override fun z(descriptor: s7.w_2?, data: Any?): Any? = null
}
