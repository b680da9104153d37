/*
 * Runs one of many unrelated jobs, picked by the kind number fixed at construction: run() casts
 * the payload to the type that kind expects and does that job once, so a payload of the wrong type
 * fails with a ClassCastException. The secondary constructors only pick a kind and keep one
 * argument as the payload. Kinds that no branch lists fall to the last branch, which treats the
 * payload as a PendingJob. Kinds 0 and 19 hand this same instance back to an executor or to the
 * view's animation queue, so one instance can run many times and keeps no state of its own between
 * runs beyond kind and payload.
 */
package app.dispatch

import app.client.PendingJob
import app.errors.ErrorReporter
import app.screen.FinishAction
import app.state.StateHolder
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import app.api.ApiConnection
import app.api.ApiRegistry
import app.api.ConnectionCallbacks
import app.client.PendingJob
import app.constraints.ConstraintsTracker
import app.dialog.DialogBuilder
import app.errors.ErrorReporter
import app.future.Cancellation
import app.history.HistoryRefreshTask
import app.util3.TypedHolder
import app.lifecycle.ProcessLifecycleTracker
import app.measurement.BackgroundEvent
import app.measurement.ConfigComponent
import app.measurement.MeasurementFlags
import app.measurement.MeasurementHost
import app.measurement.MeasurementService
import app.measurement.PolicyComponent
import app.measurement.ScreenTracker
import app.measurement.ServiceOptions
import app.measurement.SessionComponent
import app.measurement.SessionTracker
import app.measurement.StorageComponent
import app.measurement.UploadComponent
import app.measurement.UploadCoordinator
import app.menu.PanelMenu
import app.scheduler.StoreInitializer
import app.screen.FinishAction
import app.state.StateHolder
import app.store.SqlEventStore
import app.dispatch2.TaggedDispatcher
import app.util.ActivityLaunchUtils
import app.util.AppContextHolder
import app.util.FragmentUtils
import app.util.TaskLogging
import app.util.LibraryTaskRunnable
import app.viewmap.ViewMaps
import app.work.FailureResult
import app.work.RetryResult
import app.work.WorkData
import app.work.WorkLogger
import app.work.WorkerFactory
import app.workruntime.WorkRuntime

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.B_2
import androidx.appcompat.widget.Toolbar
import androidx.databinding.v_2
import androidx.databinding.w_2
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.f_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.multiprocess.RemoteCoroutineWorker

import com.alipay.sdk.app.H5PayActivity
import com.alipay.sdk.app.PayResultActivity
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.libraries.intelligence.acceleration.ProcessStateObserver
import com.belvelia.lib.subscribe.ui.history.HistoryCallback
import com.belvelia.lib.subscribe.ui.history.LoadHistoryBlock

import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * The library tasks (OkHttp task runner, Firebase measurement sessions and upload, Alipay pay
 * screens, WorkManager constraint and remote workers, process lifecycle, transport store,
 * AppCompat panels and toolbars, auto-scroll helper, data binding rebinds, ViewPager2 adapter,
 * network type check, Play services API connections) that the minifier had merged into
 * DispatchTask, kept by their kind numbers. They belong to the library internals, which stay out
 * of the build (see README).
 */
class LibraryDispatchTask(
    val kind: Int,
    val payload: Any?,
) : Runnable {

    /**
     * The flag is not stored; the coordinator becomes the payload, so run() takes branch 1 and
     * starts the coordinator's service processing.
     */
    constructor(coordinator: UploadCoordinator, flag: Boolean) : this(kind = 1, payload = coordinator)

    /**
     * The options are not stored; run() takes branch 3 with the service as payload.
     */
    constructor(service: MeasurementService, options: ServiceOptions) : this(kind = 3, payload = service)

    /**
     * The registry is not stored; only the dialog is kept as payload for kind 28.
     */
    constructor(registry: ApiRegistry, dialog: DialogBuilder) : this(kind = 28, payload = dialog)

    /**
     * Every listed branch ends in return or throw, so at most one job runs per call; the last
     * branch also catches its own exceptions and reports them instead of rethrowing.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Drains the runner's tasks one by one on this thread until nextTask() returns
                // null, which ends the loop and the run.
                while (true) {
                    val runner = payload as TaskRunner
                    // Taking the next task under the runner's monitor keeps two threads that share
                    // this runner from receiving the same task.
                    val task: Task? = synchronized(runner) {
                        runner.nextTask()
                    }
                    if (task == null) break
                    val queue = task.queue
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    // The start time is only read when FINE logging is on; otherwise -1 marks it
                    // unused, and the duration logs below are skipped by the same flag.
                    val nanoTime = if (loggable) {
                        val backend = queue.taskRunner.backend
                        val start = System.nanoTime()
                        TaskLogging.log(task, queue, "starting")
                        start
                    } else {
                        -1L
                    }
                    // A normal return falls through to the "finished" log and the next loop turn;
                    // a throw leaves the loop.
                    try {
                        TaskRunner.runTask(runner, task)
                    } catch (th: Throwable) {
                        // Before the throwable escapes, this same runnable is submitted again to
                        // the backend's thread pool, so another thread goes on draining the runner
                        // while this one ends with the error; the finally block still logs the
                        // failed run's duration.
                        try {
                            (runner.backend.payload as ThreadPoolExecutor)
                                .execute(this)
                            throw th
                        } finally {
                            if (loggable) {
                                val backend = queue.taskRunner.backend
                                TaskLogging.log(task, queue, "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - nanoTime))
                            }
                        }
                    }
                    if (loggable) {
                        val backend = queue.taskRunner.backend
                        TaskLogging.log(task, queue, "finished run in " + TaskLogging.formatDuration(System.nanoTime() - nanoTime))
                    }
                }
                return
            }

            1 -> {
                (payload as UploadCoordinator).service.startProcessing()
                return
            }

            2 -> {
                // Handles the app going to the background: it checks that it runs on the tracker's
                // worker thread, logs, and then records engagement and an "auto" event.
                val event = payload as BackgroundEvent
                val source = event.source
                (source.c as SessionTracker).checkOnWorkerThread()
                val tracker = source.c as SessionTracker
                val logger = (tracker.host as MeasurementHost).logger
                MeasurementHost.ensureInitialized(logger)
                logger.verbose.log("Application going to the background")
                val host = tracker.host as MeasurementHost
                // Only when the background tracking flag is on is the stored inBackground flag set
                // to true; ensureStarted runs first so the preferences are ready.
                if (host.config.isEnabled(null, MeasurementFlags.backgroundTracking)) {
                    val prefs = host.prefs
                    MeasurementHost.ensureStarted(prefs)
                    prefs.inBackground.set(true)
                }
                val bundle = Bundle()
                // When the config is limited, the engagement timer is not cancelled and no
                // engagement is recorded, and the event is logged with an empty bundle.
                if (!host.config.isLimited()) {
                    val engagement = tracker.engagement
                    engagement.timer.cancel()
                    val trackEngagement = host.config.isEnabled(null, MeasurementFlags.engagementTracking)
                    val elapsedTime = event.elapsedTime
                    // With engagement tracking on, the time since the last event is stored and
                    // lastEventTime moves to now; for example, lastEventTime 1000 and elapsedTime
                    // 4000 put 3000 in the bundle. The current screen is also added.
                    val hasEngagement = if (trackEngagement) {
                        val lastEventTime = engagement.lastEventTime
                        engagement.lastEventTime = elapsedTime
                        bundle.putLong("", elapsedTime - lastEventTime)
                        val screens = host.screenTracker
                        MeasurementHost.ensureActive(screens)
                        ScreenTracker.putScreen(screens.currentScreen(true), bundle, true)
                        true
                    } else {
                        false
                    }
                    // hasEngagement is true only when engagement tracking is on, so
                    // recordEngagement learns whether the bundle carries the duration.
                    engagement.recordEngagement(false, hasEngagement, elapsedTime)
                }
                val events = host.eventLogger
                MeasurementHost.ensureActive(events)
                // The event is stamped with the event's wall-clock time, while the duration above
                // used its elapsed time.
                events.logEvent("auto", "", event.eventTime, bundle)
                return
            }

            3 -> {
                // Builds the service's components in a fixed order (storage, sessions, policy,
                // config, uploads, then the coordinator). Each component runs initialize() before
                // it is stored on the service.
                val service = payload as MeasurementService
                val serviceWorker = service.host.worker
                MeasurementHost.ensureInitialized(serviceWorker)
                serviceWorker.checkOnThread()
                val storage = StorageComponent(service)
                storage.initialize()
                service.storage = storage
                val host = service.host
                // The config delegate is set right after storage and before sessions, so the later
                // components find it in place.
                host.config.delegate = service.configDelegate
                val sessions = SessionComponent(service)
                sessions.initialize()
                service.sessions = sessions
                val policy = PolicyComponent(service)
                policy.initialize()
                service.policy = policy
                val configComponent = ConfigComponent(service, 1)
                configComponent.initialize()
                service.configComponent = configComponent
                val uploads = UploadComponent(service)
                uploads.initialize()
                service.uploads = uploads
                service.uploadCoordinator = UploadCoordinator(service)
                if (service.initializedCount !== service.expectedCount) {
                    val logger = host.logger
                    MeasurementHost.ensureInitialized(logger)
                    logger.error.logArgs(
                        "Not all upload components initialized",
                        service.initializedCount, service.expectedCount)
                }
                // The service is marked initialized only after every component is in place, even
                // when the count check above logged an error.
                service.initialized = true
                val hostWorker = host.worker
                MeasurementHost.ensureInitialized(hostWorker)
                hostWorker.checkOnThread()
                // The store is prepared on the host worker thread, which the check just before
                // confirms.
                service.store().prepare()
                val prefs = host.prefs
                MeasurementHost.ensureStarted(prefs)
                val firstOpenTime = prefs.firstOpenTime
                // A firstOpenTime of 0 means none was saved yet, so the first run records the
                // current time; later runs keep the stored value.
                if (firstOpenTime.get() == 0L) {
                    firstOpenTime.set(System.currentTimeMillis())
                }
                // Processing starts only after setup is finished, the same call that branch 1
                // makes through the coordinator.
                service.startProcessing()
                return
            }

            4 -> {
                (payload as H5PayActivity).finish()
                return
            }

            5 -> {
                // Each path ends by setting one result into worker.i: a FailureResult, a
                // RetryResult, or nothing here when the delegate's own future is started and left
                // to the listener.
                val worker = payload as ConstraintTrackingWorker
                // The class of the worker to delegate to comes from input data under this key; a
                // missing or empty name fails at once.
                val className = worker.b.b.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().debug(
                        ConstraintTrackingWorker.k,
                        "No worker to delegate to.")
                    val failure = FailureResult(WorkData.EMPTY)
                    worker.i.set(failure)
                } else {
                    val context = worker.a
                    val params = worker.f
                    // The factory may return null for a name it cannot build; that is also a
                    // failure.
                    val delegate = WorkerFactory.createWorker(context, className, params)
                    worker.j = delegate
                    if (delegate == null) {
                        WorkLogger.get().error(
                            ConstraintTrackingWorker.k,
                            "No worker to delegate to.")
                        val failure = FailureResult(WorkData.EMPTY)
                        worker.i.set(failure)
                    } else {
                        // The work spec is looked up by id from the work database; without it
                        // there are no constraints to check, so the result is a failure.
                        val workSpec = WorkRuntime.getInstance(worker.a).database.workSpecDao().getWorkSpec(worker.b.a.toString())
                        if (workSpec == null) {
                            val failure = FailureResult(WorkData.EMPTY)
                            worker.i.set(failure)
                        } else {
                            val trackerContext: Context = worker.a
                            // A tracker is built for this one work spec, and the worker itself is
                            // passed as its third argument.
                            val tracker = ConstraintsTracker(trackerContext, WorkRuntime.getInstance(trackerContext).taskExecutor, worker)
                            tracker.replace(Collections.singletonList(workSpec))
                            // If constraints are met, the delegate's work is started and a kind-18
                            // LibraryTaskRunnable runs on worker.b.f when the future completes.
                            if (tracker.areConstraintsMet(worker.b.a.toString())) {
                                WorkLogger.get().error(
                                    ConstraintTrackingWorker.k,
                                    kotlinx.coroutines.a_2.s("Constraints met for delegate ", className))
                                try {
                                    val future = worker.j.f()
                                    future.addListener(LibraryTaskRunnable(18, worker, future), worker.b.f)
                                } catch (th: Throwable) {
                                    val tag = ConstraintTrackingWorker.k
                                    WorkLogger.get()
                                        .error(
                                            tag,
                                            FragmentUtils.concat3("Delegated worker ", className, " threw exception in startWork."),
                                            th)
                                    val lock = worker.g
                                    synchronized(lock) {
                                        if (worker.h) {
                                            WorkLogger.get()
                                                .error(
                                                    tag,
                                                    "Constraints were unmet, Retrying.")
                                            val retry = RetryResult()
                                            worker.i.set(retry)
                                        } else {
                                            val failure = FailureResult(WorkData.EMPTY)
                                            worker.i.set(failure)
                                        }
                                    }
                                }
                            } else {
                                // Unmet constraints never start the delegate; a retry is asked for
                                // instead.
                                WorkLogger.get().error(
                                    ConstraintTrackingWorker.k,
                                    FragmentUtils.concat3("Constraints not met for delegate ", className, ". Requesting retry."))
                                val retry = RetryResult()
                                worker.i.set(retry)
                            }
                        }
                    }
                }
                return
            }

            6 -> {
                val observer = payload as ProcessStateObserver
                // Adds the observer to the process-wide lifecycle registry.
                ProcessLifecycleTracker.instance.registry.addObserver(observer)
                return
            }

            7 -> {
                val worker = payload as RemoteCoroutineWorker
                // The worker's l is cancelled only when m holds a Cancellation; any other value
                // leaves it running.
                if (worker.m.value is Cancellation) {
                    worker.l.cancel()
                }
                return
            }

            8 -> {
                val tracker = payload as ProcessLifecycleTracker
                // ON_PAUSE is sent only when no activity is resumed, and ON_STOP only when none is
                // started and a pause was already sent. For example, resumed 0 and started 1 send
                // just ON_PAUSE; resumed 0 and started 0 send both, in that order.
                val resumedCount = tracker.resumedCount
                val registry = tracker.registry
                if (resumedCount == 0) {
                    tracker.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    tracker.stopSent = true
                }
                return
            }

            10 -> {
                (payload as PayResultActivity).finish()
                return
            }

            13 -> {
                val initializer = payload as StoreInitializer
                val store = initializer.eventStore
                // The initializer's work runs through a kind-26 TaggedDispatcher inside the SQL
                // store's runGuarded call.
                val dispatcher = TaggedDispatcher(26, initializer)
                (store as SqlEventStore).runGuarded(dispatcher)
                return
            }

            16 -> {
                val panel = payload as B_2
                val callback = panel.b
                // If the menu is a PanelMenu, its updates are held while the menu is cleared and
                // rebuilt; the finally block resumes them even when a callback throws.
                val menu = panel.u()
                val panelMenu: PanelMenu? = menu as? PanelMenu
                panelMenu?.suspendUpdates()
                try {
                    menu.clear()
                    // If the create call or the prepare call returns false, the menu is cleared
                    // again, leaving no items; the prepare call is skipped when create already
                    // returned false.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    panelMenu?.resumeUpdates()
                }
                return
            }

            17 -> {
                val view = payload as androidx.appcompat.widget.t0_2
                // l is cleared before drawableStateChanged() so the refresh runs without it.
                view.l = null
                view.drawableStateChanged()
                return
            }

            18 -> {
                (payload as Toolbar).u()
                return
            }

            19 -> {
                val helper = payload as androidx.core.widget.g_2
                // Does nothing unless o is set. When m is set, the scroller's times are reset
                // first: e and f become now, g becomes -1 and h becomes 0.5.
                if (helper.o) {
                    val needsReset = helper.m
                    val scroller = helper.a
                    if (needsReset) {
                        helper.m = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = currentAnimationTimeMillis
                        scroller.g = -1L
                        scroller.f = currentAnimationTimeMillis
                        scroller.h = 0.5f
                    }
                    // The scroll goes on while g is at most 0 or now is within i milliseconds
                    // after g; for example, g 1000 and i 500 stop it after time 1500, which clears
                    // o.
                    if (scroller.g <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + scroller.i) {
                        if (helper.e()) {
                            val needsCancel = helper.n
                            val target = helper.c
                            // When n is set, the target gets one ACTION_CANCEL event (action 3) at
                            // the current uptime, then the event is recycled; n is cleared so this
                            // happens once.
                            if (needsCancel) {
                                helper.n = false
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val cancelEvent = MotionEvent.obtain(
                                    uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                                target.onTouchEvent(cancelEvent)
                                cancelEvent.recycle()
                            }
                            // f is 0 only if the scroller was never started, so no delta can be
                            // computed.
                            if (scroller.f == 0L) {
                                throw RuntimeException(
                                    "Cannot compute scroll delta before calling start()")
                            }
                            val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                            val value = scroller.a(currentAnimationTimeMillis2)
                            val elapsed = currentAnimationTimeMillis2 - scroller.f
                            scroller.f = currentAnimationTimeMillis2
                            // The factor 4v minus 4v squared is 1 at v 0.5 and 0 at v 0 or 1. For
                            // example, v 0.5, 16 ms elapsed and d 2 give a delta of 32; f moves to
                            // now so the next frame measures from here.
                            val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                            helper.q.scrollListBy(delta)
                            val viewMap = ViewMaps.weakViews
                            // This same runnable is posted for the next animation frame, so the
                            // loop goes on until e() returns false or the time window ends; either
                            // one clears o.
                            target.postOnAnimation(this)
                        } else {
                            helper.o = false
                        }
                    } else {
                        helper.o = false
                    }
                }
                return
            }

            20 -> {
                // Clears b on the payload, holding this runnable's own monitor while it does so.
                synchronized(this) {
                    (payload as v_2).b = false
                }
                // Drains the shared reference queue v_2.o and calls a() on each entry that is a
                // w_2; other entries are dropped.
                while (true) {
                    val reference = v_2.o.poll() ?: break
                    if (reference is w_2) {
                        reference.a()
                    }
                }
                // When d is not attached, the listener v_2.p is removed and then added, so it is
                // registered once and not twice; when d is attached, d() is called right away.
                if (!(payload as v_2).d.isAttachedToWindow) {
                    (payload as v_2).d.removeOnAttachStateChangeListener(v_2.p)
                    (payload as v_2).d.addOnAttachStateChangeListener(v_2.p)
                } else {
                    (payload as v_2).d()
                }
                return
            }

            21 -> {
                val adapter = payload as f_2
                // j is cleared before p() is called.
                adapter.j = false
                adapter.p()
                return
            }

            22 -> {
                val networkType: NetworkUtils.NetworkType?
                val initMarker = com.blankj.utilcode.util.d_2.a
                // A network of type 9 that is connected or connecting counts as ethernet before
                // the active network is looked at; a missing manager or info falls through to the
                // active-network check.
                val connectivityManager = AppContextHolder.get().getSystemService("connectivity") as ConnectivityManager?
                val ethernetInfo: NetworkInfo? = connectivityManager?.getNetworkInfo(9)
                val ethernetState: NetworkInfo.State? = ethernetInfo?.state
                if (ethernetState == null ||
                    (ethernetState != NetworkInfo.State.CONNECTED && ethernetState != NetworkInfo.State.CONNECTING)
                ) {
                    val connectivityManager2 = AppContextHolder.get().getSystemService("connectivity") as ConnectivityManager?
                    val activeNetworkInfo = connectivityManager2?.activeNetworkInfo
                    // No active network, or one that is not available, gives NETWORK_NO. Type 1
                    // gives WIFI, and type 0 is classed by its subtype; any other type gives
                    // UNKNOWN.
                    networkType = if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                        NetworkUtils.NetworkType.NETWORK_NO
                    } else if (activeNetworkInfo.type == 1) {
                        NetworkUtils.NetworkType.NETWORK_WIFI
                    } else if (activeNetworkInfo.type == 0) {
                        when (activeNetworkInfo.subtype) {
                            // The subtype lists map straight to 2G, 3G, 4G and 5G; a subtype in
                            // none of them is classed by its name below.
                            11, 4, 2, 1, 16, 7 -> NetworkUtils.NetworkType.NETWORK_2G
                            12, 14, 9, 5, 6, 10, 8, 15, 17, 3 -> NetworkUtils.NetworkType.NETWORK_3G
                            13, 18 -> NetworkUtils.NetworkType.NETWORK_4G
                            20 -> NetworkUtils.NetworkType.NETWORK_5G
                            else -> {
                                val subtypeName = activeNetworkInfo.subtypeName
                                // A subtype name of TD-SCDMA counts as 3G; any name matching none
                                // of the three strings is UNKNOWN.
                                if (subtypeName.equals("TD-SCDMA", ignoreCase = true) ||
                                    subtypeName.equals("", ignoreCase = true) ||
                                    subtypeName.equals("", ignoreCase = true)
                                ) {
                                    NetworkUtils.NetworkType.NETWORK_3G
                                } else {
                                    NetworkUtils.NetworkType.NETWORK_UNKNOWN
                                }
                            }
                        }
                    } else {
                        NetworkUtils.NetworkType.NETWORK_UNKNOWN
                    }
                } else {
                    networkType = NetworkUtils.NetworkType.NETWORK_ETHERNET
                }
                val receiver = payload as NetworkUtils.NetworkChangedReceiver
                // The receiver's stored type changes only when the new type differs, so repeated
                // checks with the same result do nothing further.
                if (receiver.a != networkType) {
                    receiver.a = networkType
                    if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                        val iterator = receiver.b.iterator()
                        if (!iterator.hasNext()) {
                        } else {
                            throw FragmentUtils.iteratorClassCastFailure(iterator)
                        }
                    } else {
                        val iterator2 = receiver.b.iterator()
                        if (!iterator2.hasNext()) {
                        } else {
                            throw FragmentUtils.iteratorClassCastFailure(iterator2)
                        }
                    }
                }
                return
            }

            25 -> {
                (payload as ApiConnection).resume()
                return
            }

            26 -> {
                // The payload's held value is read as an ApiConnection, and its client is told to
                // disconnect, with a message naming the client's class.
                val client = ((payload as TypedHolder).value as ApiConnection).client
                client.c(client.javaClass.name + " disconnecting because it was signed out.")
                return
            }

            27 -> {
                (payload as ConnectionCallbacks).listener.onResult(ConnectionResult(4))
                return
            }

            28 -> {
                throw NullPointerException()
            }

            11 -> {
                // Exceptions from the wrapped runnable are logged and swallowed, so the executor
                // thread goes on; Errors are not caught and still escape.
                try {
                    (payload as Runnable).run()
                } catch (e: Exception) {
                    Log.e(
                        "TransportRuntime." + "Executor", "Background execution failure.", e)
                }
                return
            }

            12 -> {
                (payload as StateHolder).setState(0)
                return
            }

            14 -> {
                (payload as FinishAction).activity.finish()
                return
            }

            23 -> {
                val editText = payload as EditText
                (editText.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
                return
            }

            24 -> {
                // The payload exception is wrapped in an unchecked RuntimeException and thrown on
                // whichever thread runs this task.
                throw RuntimeException(payload as Exception)
            }

            else -> {
                // The default for every kind not listed above: the payload runs as a PendingJob,
                // and any Exception goes to ErrorReporter and is not rethrown.
                try {
                    PendingJob.execute(payload as PendingJob)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
