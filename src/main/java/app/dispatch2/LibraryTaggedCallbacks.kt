/*
 * Holds an id and an object, and plays one of several callback roles depending on which methods
 * are called; most role methods cast obj to the type that role needs. The constructors fill obj
 * for four ids: 29 gets a copy-on-write map, 1 gets a thread pool, 12 gets a gesture detector, and
 * 13 (through forCollectionInfo) gets accessibility collection info. The three measurement methods
 * share the stored startNewSession flag and the last activity time. onActivityResumed and
 * checkForegroundSession only decide whether a session is due, and then hand over to startSession,
 * which logs it and clears the flag. Both must run on the worker thread.
 */
package app.dispatch2

import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.SessionComponent

import app.camera.menu.ActivityMenuRunnable

import app.iptc2.IptcSettingFragment

import settings.SettingsStateFragment

import maps.CachingMap
import maps.CopyOnWriteHashMap

import app.camera.events.LibraryEventCallbacks

import threading.WorkerThreadFactory

import checks.Checks

import workprefs.IdPreference

import scheduling.ContextScheduleInitializer
import persistence.ContextRowMapper
import persistence.SqliteEventStore
import transport.DeliveryContext

import app.libversion.BoundedCache
import tasks.SuccessListener
import tasks.TaskCallback

import names.MetadataClassId
import names.MetadataName
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import header.ArrayValueCollector
import header.HeaderReader
import constants.ClassLiteral

import app.importing.ImportFilesManager

import capture.CropFragment
import capture.CropProgressListener
import capture.CropStartListener
import capture.CropUiRunnable

import callbacks.CompletionCallback
import menucallbacks.MenuCallback
import viewcommands.ViewCommand
import cameralisteners.AutoCaptureListener
import cameralisteners.ReceiveListener
import cameralisteners.ZoomDriveListener
import sync.GuardedSection

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.GestureDetector
import android.view.GestureDetector.OnGestureListener
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.measurement.u2_2
import com.google.android.gms.internal.measurement.v2_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.top.autocapture.AfDriveFragment
import com.belvelia.norvabex.presentation.top.autocapture.FocusDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.PowerZoomFragment
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraZZoomDriveErrorCode
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener

import java.util.HashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.bson.util.AbstractCopyOnWriteMap.View.Type

/**
 * The library callbacks (BSON copy-on-write map, worker thread pool, gesture detector, Play services
 * task listener, material swipe-dismiss, kotlin-reflect metadata reader, Firebase measurement
 * sessions, transport scheduling, WorkManager job ids, accessibility collection info) that the
 * minifier had merged into TaggedDispatcher, kept by their ids. They belong to the library
 * internals, which stay out of the build (see README).
 */
class LibraryTaggedCallbacks : CompletionCallback, MenuCallback, SuccessListener, ArgumentVisitor, ViewCommand, GuardedSection {
	/**
	 * Chooses the role of this instance. The constructors shown set 1, 12, 13 or 29, and the
	 * two-argument constructor accepts any value.
	 */
	val id: Int
	/**
	 * The object the role works on. A method called on an instance whose obj has another type
	 * fails on its cast.
	 */
	var obj: Any?

	constructor(id: Int) {
		this.id = id
		this.obj = null

		// Only id 29 starts with a value: an empty copy-on-write map of STABLE view type. Every
		// other id starts with null.
		if(id == 29)
		{
			val viewType: Type = Type.STABLE
			this.obj = CopyOnWriteHashMap(HashMap(), viewType)
			val router: LibraryEventCallbacks = LibraryEventCallbacks(1, this)
			val backingMap = CopyOnWriteHashMap(HashMap(), viewType)
			CachingMap(backingMap, router)
		}
	}

	constructor(id: Int, obj: Any?) {
		this.id = id
		this.obj = obj
	}

	/**
	 * Builds a pool with no core threads and no practical limit on thread count. The
	 * SynchronousQueue holds no tasks, so a task that finds no idle thread starts a new one.
	 * Threads left idle for 60 seconds end.
	 */
	constructor(threadFactory: WorkerThreadFactory) : this(1, ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable?>(), threadFactory))
	// Gesture detection
	constructor(context: Context, listener: OnGestureListener) : this(12, GestureDetector(context, listener, null as Handler?))
	override fun onReady() {
	}

	/**
	 * Does nothing when the fragment has no current state. Otherwise it passes that one state
	 * object to update, refresh and bind, in that order.
	 */
	override fun applyPendingUpdates() {
		val fragment = this.obj as SettingsStateFragment
		val state = fragment.currentState() ?: return
        fragment.updateFromState(state)
        fragment.refreshFromState(state)
        fragment.bindState(state)
    }

	/**
	 * Ignores the result it is given and only marks the task held by the cache's callback as
	 * complete.
	 */
	override fun onResult(result: Any?) {
		val callback: TaskCallback = (this.obj as BoundedCache).callback as TaskCallback
		callback.task.notifyComplete()
	}
	/**
	 * Returns false and leaves the view unchanged when the behavior does not allow dismissing it.
	 * Returning true reports that the dismiss happened.
	 */
	override fun perform(view: View): Boolean {
		val behavior = obj as SwipeDismissBehavior<*>
		if (behavior.canSwipeDismissView(view)) {
			// For example, START_TO_END in a right-to-left layout shifts the view by minus its
			// width, so it moves left. START_TO_END in a left-to-right layout shifts it by plus
			// its width. Any other direction value also takes the plus-width branch.
			val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
			val direction = behavior.swipeDirection
			// 按滑动方向与布局方向把视图移出可见区域
			view.offsetLeftAndRight(
				if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
					|| direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl) -view.width else view.width
			)
			view.alpha = 0.0f
			return true
		}
		return false
	}
	/**
	 * "data" and "filePartClassNames" share collector 0 and "strings" uses collector 1. Any other
	 * array name returns null, so that array is not collected.
	 */
	override fun createReader(name: MetadataName): ArrayArgumentVisitor?
	{
		val s = name.asString()
		return if ("data" == s || "filePartClassNames" == s) {
			ArrayValueCollector(this, 0)

		} else if ("strings" == s) {
			ArrayValueCollector(this, 1)

		} else null
	}
	/**
	 * A "version" value that is not an IntArray is ignored, so the previous version is kept. A
	 * non-String "multifileClassName" clears the field to null. Other names change nothing.
	 */
	override fun setMetadataValue(name: MetadataName, value: Any?) {
		val s = name.asString()
		val reader = this.obj as HeaderReader
		if ("version" == s) {
            if (value is IntArray) {
                reader.metadataVersion = value
            }

        } else if ("multifileClassName" == s) {
            reader.multifileClassName =
					if (value is String) value else null
        }
	}
	override fun onDataLoaded(name: MetadataName, value: ClassLiteral) {
	}
	override fun onChildEvent(name: MetadataName, classId: MetadataClassId, entryName: MetadataName) {
	}
	/**
	 * Returns null, so nested annotation arguments are not visited.
	 */
	override fun startNested(classId: MetadataClassId, name: MetadataName): ArgumentVisitor? = null
	fun onActivityResumed(
        timestamp: Long,
        markAib: Boolean
    ) {
        val component = this.obj as SessionComponent
        component.checkOnWorkerThread()
        component.checkInitialized()
        val service = component.service as MeasurementService

        // 会话已超时则标记需要新建会话
        MeasurementService.checkPrefs(service.prefs)
        // The timeout test runs before sessionActivityTime is overwritten with timestamp below, so
        // it still sees the earlier activity time.
        if (service.prefs.isSessionTimedOut(timestamp)) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.startNewSession.set(true)
        }
        MeasurementService.checkPrefs(service.prefs)
        service.prefs.sessionActivityTime.set(timestamp)

        // 需要新建会话时开始新的会话
        MeasurementService.checkPrefs(service.prefs)
        // In this class only startSession clears this flag, and only when the service is enabled.
        // A flag set here or in an earlier call therefore stays set until a session actually
        // starts.
        if (service.prefs.startNewSession.get()) {
            startSession(timestamp, markAib)
        }
    }
    /**
     * Does nothing at all when the service is disabled, which leaves startNewSession and the
     * activity time as they were.
     */
    fun startSession(
        timestamp: Long,
        markAib: Boolean
    ) {
        val component = this.obj as SessionComponent
        component.checkOnWorkerThread()
        val service = component.service as MeasurementService

        val enabled = service.isEnabled()
        if (enabled) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.sessionActivityTime.set(timestamp)

            // Elapsed realtime appears only in the log line. The property and events below use the
            // timestamp that was passed in.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            MeasurementService.checkLogger(service.logger)
            service.logger.verbose.logWithValue(elapsedRealtime, "Session started, time")

            // 毫秒转换为秒
            val seconds = timestamp / 1000
            MeasurementService.checkRecorder(service.eventRecorder)
            // Integer division truncates. For example, a timestamp of 5999 ms gives 5, and that
            // same value is set as the _sid user property and put in the _sid event parameter.
            service.eventRecorder.setUserProperty(timestamp, seconds, "auto", "_sid")

            MeasurementService.checkPrefs(service.prefs)
            service.prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", seconds)
            // _aib is added only when both the config flag and markAib are true.
            // checkForegroundSession always passes false, so sessions it starts never carry _aib.
            if (service.config.getBoolean(null, MeasurementFlags.AIB_SESSION_PARAM) && markAib) {
                bundle.putLong("_aib", 1L)
            }
            MeasurementService.checkRecorder(service.eventRecorder)
            service.eventRecorder.logEvent("auto", "_s", timestamp, bundle)
            u2_2.b.a.zza() as v2_2
            // The extra _ssr event needs both this flag and a stored ffr value. TextUtils.isEmpty
            // treats both null and "" as empty, so either one skips the event.
            if (service.config.getBoolean(null, MeasurementFlags.FFR_SESSION_PARAM)
            ) {
                MeasurementService.checkPrefs(service.prefs)
                val string = service.prefs.ffrValue.get()
                if (!TextUtils.isEmpty(string)) {
                    val bundle2 = Bundle()
                    bundle2.putString("_ffr", string)
                    MeasurementService.checkRecorder(service.eventRecorder)
                    service.eventRecorder.logEvent("auto", "_ssr", timestamp, bundle2)
                }
            }
        }
    }
	/**
	 * Reads, inside one transaction, each distinct transport context that has at least one event.
	 * endTransaction in finally closes the transaction even when the query throws, and the list is
	 * returned only after setTransactionSuccessful.
	 */
	override fun execute(): Any? {
		val initializer = obj as ContextScheduleInitializer
		val database: SQLiteDatabase = (initializer.eventStore as SqliteEventStore).getDatabase()
		database.beginTransaction()
		val list: List<DeliveryContext> = try {
			val contexts = SqliteEventStore.withCursor(
				database.rawQuery(
					"SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
					arrayOf<String>()
				), ContextRowMapper.INSTANCE
			) as List<DeliveryContext>
			database.setTransactionSuccessful()
			contexts

		} finally {
			database.endTransaction()
		}
		// Scheduling runs after the transaction has ended, so the database transaction is not held
		// while each context is scheduled. Every context gets the same arguments. The method
		// always returns null.
		for (context in list)
		{
			initializer.workScheduler.schedule(context, 1, false)
		}
		return null
	}
	/**
	 * Locks on the class object, so all instances in the process take ids one at a time. Returns
	 * the stored counter and stores the counter plus one in the same transaction. A missing value
	 * counts as 0, and Int.MAX_VALUE wraps to 0.
	 */
	fun nextJobSchedulerId(maxInclusive: Int): Int {
		var result = 0
		synchronized(LibraryTaggedCallbacks::class.java) {
			val database = this.obj as WorkDatabase
			database.beginTransaction()
			val current: Int = try {
				val stored = database.preferenceDao().getLongValue("next_job_scheduler_id")
				val value = if (stored != null) stored.toInt() else 0

				// For example, a stored 5 with maxInclusive 10 writes 6 and returns 5. A stored
				// null writes 1 and returns 0.
				val next = if (value == Int.MAX_VALUE) 0 else value + 1
				database.preferenceDao().insertPreference(IdPreference(next, "next_job_scheduler_id"))
				database.setTransactionSuccessful()
				value

			} finally {
				database.endTransaction()
			}
			// 超出范围时重置计数并返回 0
			if (current >= 0 && current <= maxInclusive) {
				// Example of the out-of-range case: with maxInclusive 10 and a stored 11, the
				// transaction first writes 12. Then 11 fails the range test, 1 is written over 12,
				// and 0 is returned, so the next call returns 1. The reset write happens outside
				// the transaction but still inside the lock.
				result = current
			} else {
				(this.obj as WorkDatabase).preferenceDao().insertPreference(IdPreference(1, "next_job_scheduler_id"))
			}
		}
		return result
	}
    /**
     * Uses the current wall clock rather than a passed timestamp. A session starts here only if
     * the old one timed out and the process is in the foreground. Otherwise the flag stays set for
     * the next onActivityResumed.
     */
    fun checkForegroundSession() {
        val component = this.obj as SessionComponent
        component.checkOnWorkerThread()
        val service = component.service as MeasurementService

        MeasurementService.checkPrefs(service.prefs)
        if (service.prefs.isSessionTimedOut(System.currentTimeMillis())) {
            MeasurementService.checkPrefs(service.prefs)
            service.prefs.startNewSession.set(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            // Fills the passed object in place with this process's state, including its
            // importance.
            ActivityManager.getMyMemoryState(processInfo)
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                MeasurementService.checkLogger(service.logger)
                service.logger.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis(), false)
            }
        }
    }
	companion object {

		/**
		 * Returns false when the package manager is null, when the receiver is not declared
		 * (NameNotFoundException is caught), or when the receiver is disabled. Flags 0 requests no
		 * extra info.
		 */
		@JvmStatic
		fun isMeasurementReceiverEnabled(context: Context): Boolean {
			Checks.checkNotNull(context)
			try {
				val packageManager: PackageManager? = context.packageManager
				if (packageManager != null) {
					val receiverInfo: ActivityInfo? = packageManager.getReceiverInfo(
						ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0
					)
					if (receiverInfo != null && receiverInfo.enabled) {
						return true
					}
				}

			} catch (unused: NameNotFoundException) {
			}
			return false
		}

		/**
		 * Wraps new collection info, with hierarchical set to false, in an id 13 instance.
		 */
		@JvmStatic
		fun forCollectionInfo(
			rowCount: Int,
			columnCount: Int,
			selectionMode: Int
		): LibraryTaggedCallbacks {
			return LibraryTaggedCallbacks(
				13,
				AccessibilityNodeInfo.CollectionInfo.obtain(
					rowCount,
					columnCount,
					false,
					selectionMode
				)
			)
		}

	}
}
