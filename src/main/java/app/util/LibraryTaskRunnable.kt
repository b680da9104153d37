/*
 * Runs one of many unrelated jobs, picked in run by the opcode fixed at construction, with target
 * and payload holding the objects that job works on. Each branch casts both fields to the types it
 * needs, so the creator must pair every opcode with matching objects, or run fails with a
 * ClassCastException on the first cast. The jobs include summarising inference latencies into
 * stats events, passing tracker state to listeners, the one-time start-up of a measurement scope,
 * calls to the measurement service, task listener callbacks, serial queue steps, reference cleanup
 * and swipe-dismiss settling. Two branches hand this same instance back to a scheduler: opcode 2
 * reposts to the worker thread and opcode 27 to the next animation frame. An instance may
 * therefore run more than once, and the branches share nothing beyond the three fields and the
 * dismiss flag.
 */
package app.util

import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.ConditionVariable
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.work.impl.workers.ConstraintTrackingWorker
import apps.InstantApps
import apps.PackageInspector
import bizconfig.BizConfig
import bizconfig.BizTask
import bizflow.ActivityStarter
import bizflow.ResultCallback
import bizlog.BizLog
import bridges.ServiceCall
import caches.LoaderCache
import caches.OptionsCache
import checks.Checks
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.l2_2
import com.google.android.gms.internal.measurement.u2_2
import com.google.android.gms.internal.measurement.v2_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.n4_2
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznt
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznv
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzaa
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.mlkit.common.MlKitException
import common.MappedValue
import common.ReceiverChecks
import common.SerialQueue
import consumers.ValueConsumer
import controllers.StateListener
import eventlog.EventBuilder
import fontcallbacks.FontCallback
import fonts.FontRequestState
import futures.FutureHandle
import helpers.ScopedTask
import listing.ListDiffer
import measurement.AppIdReader
import measurement.AppIdentity
import measurement.ConsentSettings
import measurement.DelayedTask
import measurement.EventDispatcher
import measurement.EventStore
import measurement.HealthMonitor
import measurement.LocalStore
import measurement.MeasurementFlags
import measurement.MeasurementLogger
import measurement.MeasurementScope
import measurement.MeasurementServiceImpl
import measurement.MeasurementUtils
import measurement.ScopeInitParams
import measurement.ScopeOwner
import measurement.ScopedComponent
import measurement.ScreenInfo
import measurement.ServiceClient
import measurement.ServiceConnector
import measurement.StringPreference
import measurement.ThreadChecks
import measurement.Uploader
import mlcommon.CleanupReference
import mlcommon.MlTaskExecutor
import mlcommon.SharedModel
import mlstats.StatsToken
import remote.RemoteDispatcher
import remote.RemoteReplies
import remote.RemoteRequest
import remote.RemoteResults
import remote.RemoteTags
import remote.ReplyCallback
import remote.ReplyChannel
import tasks.CompleteListener
import tasks.FailureListener
import tasks.ListenerDispatch
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskSink
import trackers.StateTracker
import viewsupport.ViewAnimations
import webcallbacks.JsResultCallback
import work.RetryResult
import work.WorkLogger
import java.lang.ref.ReferenceQueue
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

/**
 * The library tasks (ML Kit inference stats, WorkManager constraint trackers and workers, Firebase
 * measurement scope, services and uploads, Play services task listeners, Alipay biz flow, emoji2
 * font callbacks, remote work replies, ML Kit tasks and shared models, material swipe-dismiss
 * settling, a WebView script call) that the minifier had merged into TaskRunnable, kept by their
 * kind numbers. They belong to the library internals, which stay out of the build (see README).
 */
class LibraryTaskRunnable: Runnable {
    /**
     * Picks the branch of run and never changes after construction; the stats constructor sets 0,
     * the swipe constructor 27, and any value that no branch names falls through to the WebView
     * script call at the end of run.
     */
    @JvmField
    val opcode: Int
    /**
     * The object the chosen branch acts on, such as the stats key for opcode 0, the scope for
     * opcode 3 or the behavior for opcode 27. Only the casts in run check its type.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    /** Kind 27: the swipe ends in a dismiss, told to the behavior's listener once settling ends. */
    private var dismiss: Boolean = false

    /**
     * Stores the three values as given; the caller must pass the target and payload types that the
     * branch for this opcode casts to.
     */
    constructor(opcode: Int, target: Any?, payload: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    /**
     * Builds the opcode 0 job: the key goes into target and the logger into payload, which is
     * where branch 0 casts them from.
     */
    constructor(logger: InferenceStatsLogger?, key: zznv?, token: StatsToken?) {
        this.opcode = 0
        this.target = key
        this.payload = logger
    }

    /**
     * Same as the three-argument constructor but with payload first and the opcode third, so a
     * caller must take care not to mix up the argument order.
     */
    constructor(payload: Any?, target: Any?, opcode: Int, flag: Boolean) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    /**
     * Builds the opcode 27 settle job; the flag decides whether the behavior's listener hears
     * onDismiss once the drag helper has stopped settling the view.
     */
    constructor(behavior: SwipeDismissBehavior<*>?, view: View?, flag: Boolean) {
        this.opcode = 27
        this.target = behavior
        this.payload = view
        this.dismiss = flag
    }

    /**
     * Dispatches on opcode. Branches that return early (opcodes 3, 22 and 24) end the whole run,
     * and an exception in a branch escapes to whoever runs this Runnable, except where a branch
     * catches it itself.
     */
    override fun run() {
        when (opcode) {
            // Opcode 0 turns every latency recorded under the key into one stats event per
            // sub-key, queues each event on the shared executor, then drops the key from the
            // logger's pending map. When nothing is pending for the key, the branch does nothing.
            0 -> {
                val logger = this.payload as InferenceStatsLogger
                val pending = logger.pendingLatencies
                val key = this.target as zznv
                val latencies = pending[key] as LatencyMultimap?
                if (latencies != null) {
                    // Each sub-key of the multimap gets its own event, built from that sub-key's
                    // list of values alone.
                    val keys = latencies.zzo()
                    val it = keys.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        // The values are copied before sorting, so the multimap keeps its own
                        // order while the percentile reads below see the values in ascending
                        // order.
                        val list = ArrayList(latencies.zzc(next))
                        Collections.sort(list)
                        val builder = LatencyStatsBuilder()
                        var sum: Long = 0
                        val values = list.iterator()
                        while (values.hasNext()) {
                            sum += values.next()
                        }
                        // The mean uses integer division and so truncates: values 3, 4 and 6 sum
                        // to 13 and give a mean of 4. The Long.MAX_VALUE mask clears the sign bit,
                        // so it leaves a non-negative result unchanged.
                        builder.mean = (sum / list.size) and Long.MAX_VALUE
                        // The 100th and 0th percentiles are read as max and min and the 75th, 50th
                        // and 25th as quartiles, each with the same sign-bit mask as the mean.
                        builder.max = ((InferenceStatsLogger.percentile(list, 100.0)) and Long.MAX_VALUE)
                        builder.p75 = ((InferenceStatsLogger.percentile(list, 75.0)) and Long.MAX_VALUE)
                        builder.p50 = ((InferenceStatsLogger.percentile(list, 50.0)) and Long.MAX_VALUE)
                        builder.p25 = ((InferenceStatsLogger.percentile(list, 25.0)) and Long.MAX_VALUE)
                        builder.min = ((InferenceStatsLogger.percentile(list, 0.0)) and Long.MAX_VALUE)
                        val stats = LatencyStats(builder)
                        val size = list.size
                        val latencyKey = next as LatencyKey
                        val eventBuilder = EventBuilder(2, false)
                        eventBuilder.eventType = zznt.TYPE_THICK
                        val details = LatencyDetailsBuilder()
                        // The list size is never negative, so this mask leaves the count
                        // unchanged.
                        details.count = (size and Int.MAX_VALUE)
                        details.key = latencyKey
                        details.stats = stats
                        eventBuilder.latencyDetails = LatencyDetails(details)
                        val event = StatsEvent(eventBuilder, 0)
                        // The session tag is read now, while the event is being built, and the
                        // capturing runnable carries it to the executor thread together with the
                        // event and key.
                        val tag = logger.sessionTag()
                        val executor = MlTaskExecutor.INSTANCE
                        executor.execute(CapturingRunnable(logger, event, key, tag, 0))
                    }
                    // The key is removed only after every sub-key has been queued, so a later run
                    // for the same key finds nothing unless new latencies are recorded under it.
                    pending.remove(key)
                }
            }
            // Opcode 1 pushes the tracker's state to every listener, storing it as the listener's
            // lastState before the dispatch. The state is read again for each listener, so a
            // change made during the loop reaches the listeners that come after it.
            1 -> {
                val listeners = this.payload as ArrayList<StateListener>
                val it = listeners.iterator()
                while (it.hasNext()) {
                    val listener = it.next()
                    val state = (this.target as StateTracker).state
                    listener.lastState = state
                    listener.dispatchState(listener.stateCallback, state)
                }
            }
            // Opcode 2 must not fire on the main thread: there it reposts this same instance to
            // the scope's worker, and the fire happens on that second run.
            2 -> {
                (this.payload as ScopeOwner).checkReady()
                if (ThreadChecks.isMainThread()) {
                    (this.payload as ScopeOwner).workerScheduler().runOnWorker(this)
                } else {
                    // A non-zero scheduledAt marks the task as pending. Clearing it before firing
                    // means one schedule fires at most once, and a task whose scheduledAt is
                    // already zero is skipped.
                    val wasScheduled: Boolean = (this.target as DelayedTask).scheduledAt != 0L
                    (this.target as DelayedTask).scheduledAt = 0L
                    if (wasScheduled) {
                        (this.target as DelayedTask).fire()
                    }
                }
            }
            // Opcode 3 is the one-time start-up of a measurement scope on its worker thread. It
            // builds and attaches the event store, app identity, local store and service client,
            // seeds utils, opens prefs with the health monitor, then fills in the app identity and
            // logs the collection state. After that it applies consent, records first-open times,
            // and either reports missing upload setup or reconciles stored app ids. Utils, prefs
            // and identity each throw "Can't initialize twice" if they are already initialized, so
            // a second run for the same scope stops at the first of them.
            3 -> {
                val scope = this.target as MeasurementScope
                val worker = scope.scheduler
                MeasurementScope.ensureInitialized(worker)
                worker.checkOnWorkerThread()
                val config = scope.config
                (config.scope as MeasurementScope).javaClass
                val store = EventStore(scope)
                (store.scope as MeasurementScope).onComponentCreated()
                store.initializeOnce()
                scope.eventStore = store
                val params = this.payload as ScopeInitParams
                val appIdentity = AppIdentity(scope, params.creationTime)
                appIdentity.initialize()
                scope.appInfo = appIdentity
                val localStore = LocalStore(scope)
                localStore.initialize()
                scope.localStore = localStore
                val serviceClient = ServiceClient(scope)
                serviceClient.initialize()
                scope.serviceClient = serviceClient
                val utils = scope.utils
                // The initialized flag on utils guards the seed: a second start-up throws here
                // before a new seed is drawn.
                if (utils.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                utils.checkOnWorkerThread()
                val random: Random = SecureRandom()
                // A zero draw counts as unusable: one more draw is taken, and if that is zero as
                // well the branch only logs a warning before storing it.
                var nextLong = random.nextLong()
                if (nextLong == 0L) {
                    nextLong = random.nextLong()
                    if (nextLong == 0L) {
                        val utilsLogger = (utils.scope as MeasurementScope).logger
                        MeasurementScope.ensureInitialized(utilsLogger)
                        utilsLogger.warning.log("Utils falling back to Random for random id")
                    }
                }
                utils.randomSeed.set(nextLong)
                val utilsScope = utils.scope as MeasurementScope
                // Every component that finishes bumps initializedComponents; near the end of this
                // branch the total is compared with componentCount.
                utilsScope.initializedComponents.incrementAndGet()
                utils.initialized = true
                val prefs = scope.prefs
                if (prefs.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                // The prefs file is opened with mode 0 (Context.MODE_PRIVATE). has_been_opened is
                // read before it is written as true, so hasBeenOpened is false only on the first
                // start with a fresh prefs file.
                prefs.sharedPreferences = (prefs.scope as MeasurementScope).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
                prefs.hasBeenOpened = prefs.sharedPreferences.getBoolean("has_been_opened", false)
                if (!prefs.hasBeenOpened) {
                    val edit = prefs.sharedPreferences.edit()
                    edit.putBoolean("has_been_opened", true)
                    edit.apply()
                }
                // Initialize the health monitor
                val maxDuration = Math.max(0L, (MeasurementFlags.healthMonitorPeriod.get(null) as Long))
                val monitor = HealthMonitor()
                monitor.prefs = prefs
                Checks.checkNotEmpty("health_monitor")
                Checks.checkArgument(maxDuration > 0L)
                // All three keys share the "health_monitor" prefix checked non-empty above, so the
                // monitor's start time, count and value live side by side in prefs.
                monitor.startKey = "health_monitor:start"
                monitor.countKey = "health_monitor:count"
                monitor.valueKey = "health_monitor:value"
                monitor.maxDuration = maxDuration
                prefs.healthMonitor = monitor
                (prefs.scope as MeasurementScope).initializedComponents.incrementAndGet()
                prefs.initialized = true
                scope.scopedTask = ScopedTask(2, scope)
                val identity = scope.appInfo
                if (identity.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                val identityScope = identity.scope as MeasurementScope
                val identityContext = identityScope.context
                val identityConfig = identityScope.config
                val packageName = identityContext.packageName
                val appContext = identityScope.context
                val packageManager = appContext.packageManager
                val logger = identityScope.logger
                // These defaults survive when the package manager is missing or the package lookup
                // fails: version code Int.MIN_VALUE, version name "Unknown" and installer
                // "unknown".
                var versionCode = Int.MIN_VALUE
                var versionName: String? = "Unknown"
                var installer: String? = "unknown"
                if (packageManager == null) {
                    MeasurementScope.ensureInitialized(logger)
                    val wrappedId = MeasurementLogger.wrapId(packageName)
                    logger.error.logWithArg(wrappedId, "PackageManager is null, app identity information might be inaccurate. appId")
                } else {
                    try {
                        // If this call throws, installer keeps "unknown". A null result becomes
                        // "manual_install", "com.android.vending" becomes the empty string, and
                        // any other installer name is kept as returned.
                        installer = packageManager.getInstallerPackageName(packageName)
                    } catch (illegalArgument: IllegalArgumentException) {
                        MeasurementScope.ensureInitialized(logger)
                        val wrappedId = MeasurementLogger.wrapId(packageName)
                        logger.error.logWithArg(wrappedId, "Error retrieving app installer package name. appId")
                    }
                    if (installer == null) {
                        installer = "manual_install"
                    } else if ("com.android.vending" == installer) {
                        installer = ""
                    }
                    var appName = "Unknown"
                    try {
                        val packageInfo = packageManager.getPackageInfo(appContext.packageName, 0)
                        if (packageInfo != null) {
                            val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                            // An empty application label is stored as "Unknown". On
                            // NameNotFoundException the version defaults stay and the error is
                            // logged with the app name found so far.
                            appName = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel.toString() else "Unknown"
                            versionName = packageInfo.versionName
                            versionCode = packageInfo.versionCode
                        }
                    } catch (notFound: PackageManager.NameNotFoundException) {
                        MeasurementScope.ensureInitialized(logger)
                        val wrappedId = MeasurementLogger.wrapId(packageName)
                        logger.error.logWithArgs("Error retrieving package info. appId, appName", wrappedId, appName)
                    }
                }
                identity.packageName = packageName
                identity.installerPackage = installer
                identity.versionName = versionName
                identity.versionCode = versionCode
                identity.appTimestamp = 0L
                val customAppId = identityScope.customAppId
                // The custom app id is used only when it is non-empty and the scope's origin is
                // exactly "am"; it then becomes the admob id below.
                val useCustomAppId = !TextUtils.isEmpty(customAppId) && "am" == identityScope.origin
                val measurementState = identityScope.measurementState()
                // measurementState only chooses the log message and level here. State 0 is the
                // sole enabled case and later gates the "enabled" debug line, while any value
                // above 7 gets the storage consent message.
                when (measurementState) {
                    0 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.debug.log("App measurement collection enabled")
                    }
                    1 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.info.log("App measurement deactivated via the manifest")
                    }
                    2 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.debug.log("App measurement deactivated via the init parameters")
                    }
                    3 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)")
                    }
                    4 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.info.log("App measurement disabled via the manifest")
                    }
                    5 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.debug.log("App measurement disabled via the init parameters")
                    }
                    6 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
                    }
                    7 -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.info.log("App measurement disabled via the global data collection setting")
                    }
                    else -> {
                        MeasurementScope.ensureInitialized(logger)
                        logger.info.log("App measurement disabled due to denied storage consent")
                    }
                }
                // The ids are reset to empty before the lookup, so an IllegalStateException part
                // way through leaves those not yet read empty; the admob id set from the custom
                // app id just below is the one exception.
                identity.googleAppId = ""
                identity.admobAppId = ""
                identity.gaAppId = ""
                if (useCustomAppId) {
                    identity.admobAppId = customAppId
                }
                try {
                    val flags = y3_2.b
                    (flags.a.zza() as z3_2).javaClass
                    val lookupFlag = MeasurementFlags.resourceLookup
                    val useLookup = identityConfig.isFlagEnabled(null, lookupFlag)
                    var resourcePackage = identityScope.resourcePackage
                    // With the resource lookup flag on, the id is read from the scope's resource
                    // package; with it off, the context's own default read is used.
                    val googleAppId: String? = if (useLookup) {
                        AppIdReader.readWithPackage(appContext, resourcePackage)
                    } else {
                        AppIdReader.read(appContext)
                    }
                    identity.googleAppId = if (!TextUtils.isEmpty(googleAppId)) googleAppId else ""
                    W2_2.a()
                    val readAdmobId = identityConfig.isFlagEnabled(null, MeasurementFlags.admobIdLookup)
                    val flagSource = flags.a
                    // With the admob lookup flag on, ga_app_id is read too, and the admob id is
                    // read only if the google or ga id is non-empty. With it off, the admob id is
                    // read only when the google id is non-empty. In both cases the lookup flag
                    // chooses between reading through a resource package (the default package when
                    // the scope's is empty) and a direct getIdentifier call.
                    if (readAdmobId) {
                        (flagSource.zza() as z3_2).javaClass
                        if (identityConfig.isFlagEnabled(null, lookupFlag)) {
                            val resources = appContext.resources
                            if (TextUtils.isEmpty(resourcePackage)) {
                                resourcePackage = AppIdReader.defaultPackage(appContext)
                            }
                            val gaAppId = AppIdReader.readString("ga_app_id", resources, resourcePackage)
                            identity.gaAppId = if (!TextUtils.isEmpty(gaAppId)) gaAppId else ""
                            if (!TextUtils.isEmpty(googleAppId) || !TextUtils.isEmpty(gaAppId)) {
                                identity.admobAppId = AppIdReader.readString("admob_app_id", resources, resourcePackage)
                            }
                        } else {
                            val resources = appContext.resources
                            // Any of the app's own resources gives the package its string resources live in
                            val resourcePackageName = resources.getResourcePackageName(2131821398)
                            val identifier = resources.getIdentifier("ga_app_id", "string", resourcePackageName)
                            // getIdentifier returns 0 when there is no such string, which gives
                            // null here; the isEmpty check on the next line turns that null into
                            // an empty id.
                            val gaAppId: String? = if (identifier == 0) null else resources.getString(identifier)
                            identity.gaAppId = if (!TextUtils.isEmpty(gaAppId)) gaAppId else ""
                            if (!TextUtils.isEmpty(googleAppId) || !TextUtils.isEmpty(gaAppId)) {
                                val admobIdentifier = resources.getIdentifier("admob_app_id", "string", resourcePackageName)
                                // Unlike the ga id, a missing admob string is stored as null, not
                                // as the empty string.
                                identity.admobAppId = if (admobIdentifier == 0) null else resources.getString(admobIdentifier)
                            }
                        }
                    } else if (!TextUtils.isEmpty(googleAppId)) {
                        (flagSource.zza() as z3_2).javaClass
                        if (identityConfig.isFlagEnabled(null, lookupFlag)) {
                            identity.admobAppId = AppIdReader.readString("admob_app_id", appContext.resources,
                                if (!TextUtils.isEmpty(resourcePackage)) resourcePackage else AppIdReader.defaultPackage(appContext))
                        } else {
                            val resources = appContext.resources
                            val identifier = resources.getIdentifier("admob_app_id", "string",
                                resources.getResourcePackageName(2131821398))
                            identity.admobAppId = if (identifier == 0) null else resources.getString(identifier)
                        }
                    }
                    // For the enabled state, the log shows the google app id, or the admob id when
                    // the google id is empty.
                    if (measurementState == 0) {
                        MeasurementScope.ensureInitialized(logger)
                        logger.debug.logWithArgs("App measurement enabled for app package, google app id", identity.packageName,
                            if (TextUtils.isEmpty(identity.googleAppId)) identity.admobAppId else identity.googleAppId)
                    }
                } catch (illegalState: IllegalStateException) {
                    // Only IllegalStateException is caught here. The identity keeps whatever ids
                    // were assigned before the throw, and start-up goes on.
                    MeasurementScope.ensureInitialized(logger)
                    val wrappedId = MeasurementLogger.wrapId(packageName)
                    logger.error.logWithArgs("Fetching Google App Id failed with exception. appId", wrappedId, illegalState)
                }
                identity.safelistedEvents = null
                identityConfig.javaClass
                Checks.checkNotEmpty("analytics.safelisted_events")
                val metadata = identityConfig.metadata()
                val configScope = identityConfig.scope as MeasurementScope
                // The metadata entry holds the resource id of a string array listing the
                // safelisted event names; missing metadata is logged as an error and gives no
                // list.
                val arrayId: Int? = if (metadata == null) {
                    val configLogger = configScope.logger
                    MeasurementScope.ensureInitialized(configLogger)
                    configLogger.error.log("Failed to load metadata: Metadata bundle is null")
                    null
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    metadata.getInt("analytics.safelisted_events")
                } else {
                    null
                }
                // A resource id that does not resolve is logged and treated as no list at all.
                val safelisted: List<String>? = if (arrayId != null) {
                    try {
                        val stringArray = configScope.context.resources.getStringArray(arrayId)
                        if (stringArray != null) Arrays.asList(*stringArray) else null
                    } catch (notFound: Resources.NotFoundException) {
                        val configLogger = configScope.logger
                        MeasurementScope.ensureInitialized(configLogger)
                        configLogger.error.logWithArg(notFound, "Failed to load string array from metadata: resource not found")
                        null
                    }
                } else {
                    null
                }
                // A null list leaves safelistedEvents null, and so does an empty one, with a
                // notice. A list is stored only if every name is valid: for ["a", "bad name"], the
                // loop stops at the second name and nothing is stored.
                if (safelisted != null) {
                    if (safelisted.size == 0) {
                        MeasurementScope.ensureInitialized(logger)
                        logger.notice.log("Safelisted event list is empty. Ignoring")
                    } else {
                        // The list is only taken when every name in it is valid
                        var allValid = true
                        for (eventName in safelisted) {
                            val eventUtils = identityScope.utils
                            MeasurementScope.ensureNotNull(eventUtils)
                            if (!eventUtils.isValidName("safelisted event", eventName)) {
                                allValid = false
                                break
                            }
                        }
                        if (allValid) {
                            identity.safelistedEvents = safelisted
                        }
                    }
                } else {
                    identity.safelistedEvents = safelisted
                }
                // Without a package manager the instant-app flag is 0; otherwise it is 1 for an
                // instant app and 0 for any other.
                if (packageManager != null) {
                    identity.instantAppFlag = if (InstantApps.isInstantApp(appContext)) 1 else 0
                } else {
                    identity.instantAppFlag = 0
                }
                identityScope.initializedComponents.incrementAndGet()
                identity.initialized = true
                val scopeLogger = scope.logger
                MeasurementScope.ensureInitialized(scopeLogger)
                config.initializeOnce()
                val version: Long = 37000L
                val info = scopeLogger.info
                info.logWithArg(version, "App measurement initialized, version")
                MeasurementScope.ensureInitialized(scopeLogger)
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
                val debugAppId = appIdentity.debugAppId()
                // The debug hint is logged only when the scope has no custom app id. It gives the
                // disable command when the debug.firebase.analytics.app property equals the debug
                // app id, and otherwise the enable command; an empty debug id always gets the
                // enable command.
                if (TextUtils.isEmpty(scope.customAppId)) {
                    val message: String
                    if (if (TextUtils.isEmpty(debugAppId)) false else utilsScope.config.systemProperty("debug.firebase.analytics.app").equals(debugAppId)) {
                        MeasurementScope.ensureInitialized(scopeLogger)
                        message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none."
                    } else {
                        MeasurementScope.ensureInitialized(scopeLogger)
                        message = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + debugAppId
                    }
                    info.log(message)
                }
                MeasurementScope.ensureInitialized(scopeLogger)
                scopeLogger.verbose.log("Debug-level message logging enabled")
                val componentCount = scope.componentCount
                val initializedComponents = scope.initializedComponents
                // A component count mismatch is only logged: the scope is still marked initialized
                // on the next lines, and start-up continues.
                if (componentCount != initializedComponents.get()) {
                    MeasurementScope.ensureInitialized(scopeLogger)
                    scopeLogger.error.logWithArgs("Not all components initialized", scope.componentCount, initializedComponents.get())
                }
                scope.isInitialized = true
                val launchArgs = params.launchArgs
                val scheduler = scope.scheduler
                MeasurementScope.ensureInitialized(scheduler)
                scheduler.checkOnWorkerThread()
                l2_2.a()
                val consentFlag = MeasurementFlags.consentSettings
                // With the consent flag on, the consent read from prefs is the default, and at
                // most one source below replaces it before applyConsent.
                val consentEnabled = config.isFlagEnabled(null, consentFlag)
                val startTime = scope.startTime
                val events = scope.events
                if (consentEnabled) {
                    MeasurementScope.ensureNotNull(prefs)
                    var consent = prefs.consent()
                    prefs.checkOnWorkerThread()
                    val consentSource = prefs.preferences().getInt("consent_source", 100)
                    val defaultsFlag = MeasurementFlags.defaultConsentSettings
                    val defaultsEnabled = config.isFlagEnabled(null, defaultsFlag)
                    val noConsent = ConsentSettings.NONE
                    // With default consent enabled the choice runs in order: manifest defaults for
                    // ad or analytics storage, when prefs accept source 20; otherwise a reset to
                    // NONE when the google app id is present and the stored source is 30 or 40;
                    // otherwise the launch bundle, when prefs accept source 40 and the bundle is
                    // not NONE.
                    if (defaultsEnabled) {
                        l2_2.a()
                        val adStorage: Boolean? = if (!config.isFlagEnabled(null, defaultsFlag)) {
                            null
                        } else {
                            config.metadataBoolean("google_analytics_default_allow_ad_storage")
                        }
                        l2_2.a()
                        val analyticsStorage: Boolean? = if (!config.isFlagEnabled(null, defaultsFlag)) {
                            null
                        } else {
                            config.metadataBoolean("google_analytics_default_allow_analytics_storage")
                        }
                        // Either manifest boolean may be null; a consent is built when at least
                        // one of them is set, and source stays 20.
                        var source = 20
                        val newConsent: ConsentSettings?
                        if ((adStorage != null || analyticsStorage != null) && prefs.canSetConsent(20)) {
                            newConsent = ConsentSettings(adStorage, analyticsStorage)
                        } else if (!TextUtils.isEmpty(scope.appInfoComponent().checkedGoogleAppId()) && (consentSource == 30 || consentSource == 40)) {
                            MeasurementScope.ensureActive(events)
                            // This reset goes straight to the events; consent keeps the value read
                            // from prefs, so applyConsent further on applies that stored consent.
                            events.setConsent(noConsent, 20, startTime)
                            newConsent = null
                            source = 100
                        } else if (launchArgs != null) {
                            val launchBundle = launchArgs.g
                            if (launchBundle != null && prefs.canSetConsent(40)) {
                                val fromBundle = ConsentSettings.fromBundle(launchBundle)
                                if (fromBundle != noConsent) {
                                    newConsent = fromBundle
                                    source = 40
                                } else {
                                    newConsent = null
                                    source = 100
                                }
                            } else {
                                newConsent = null
                                source = 100
                            }
                        } else {
                            newConsent = null
                            source = 100
                        }
                        // Only a chosen consent is stored with its source and replaces the prefs
                        // consent; with no choice, applyConsent gets the prefs value unchanged.
                        if (newConsent != null) {
                            MeasurementScope.ensureActive(events)
                            events.setConsent(newConsent, source, startTime)
                            consent = newConsent
                        }
                    } else if (launchArgs != null) {
                        // Without the defaults flag only the launch bundle can replace the stored
                        // consent, again only when prefs accept source 40 and the parsed consent
                        // is not NONE.
                        val launchBundle = launchArgs.g
                        if (launchBundle != null && prefs.canSetConsent(40)) {
                            val fromBundle = ConsentSettings.fromBundle(launchBundle)
                            if (fromBundle != noConsent) {
                                MeasurementScope.ensureActive(events)
                                events.setConsent(fromBundle, 40, startTime)
                                consent = fromBundle
                            }
                        }
                    }
                    MeasurementScope.ensureActive(events)
                    events.applyConsent(consent)
                }
                MeasurementScope.ensureNotNull(prefs)
                // The first-seen time is wall-clock time and the first-open time is the scope's
                // start time; each is set only while it is still 0, so later starts keep the first
                // values.
                val firstSeen = prefs.firstSeenTime
                if (firstSeen.get() == 0L) {
                    scope.clock.javaClass
                    firstSeen.set(System.currentTimeMillis())
                }
                val firstOpen = prefs.firstOpenTime
                if (firstOpen.get() == 0L) {
                    MeasurementScope.ensureInitialized(scopeLogger)
                    val firstOpenTime: Long = startTime
                    scopeLogger.debug.logWithArg(firstOpenTime, "Persisting first open")
                    firstOpen.set(startTime)
                }
                // When consent diagnostics are enabled and due, the stored diagnostics in the
                // owner's prefs are cleared.
                if (config.isFlagEnabled(null, MeasurementFlags.consentDiagnostics)) {
                    MeasurementScope.ensureActive(events)
                    val diagnostics = events.diagnostics
                    if (diagnostics.isEnabled() && diagnostics.isDue()) {
                        val ownerPrefs = diagnostics.owner.prefs
                        MeasurementScope.ensureNotNull(ownerPrefs)
                        ownerPrefs.storedDiagnostics.set(null)
                    }
                }
                // If uploading is impossible, problems are logged only when measurement is
                // enabled: missing INTERNET or ACCESS_NETWORK_STATE permission, and, unless the
                // caller is an instant app or the config runs as a device service, an unregistered
                // receiver or service. The final "Uploading is not possible" error follows in that
                // case.
                if (!scope.canUpload()) {
                    if (scope.isMeasurementEnabled()) {
                        MeasurementScope.ensureNotNull(utils)
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementScope.ensureInitialized(scopeLogger)
                            scopeLogger.error.log("App is missing INTERNET permission")
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementScope.ensureInitialized(scopeLogger)
                            scopeLogger.error.log("App is missing ACCESS_NETWORK_STATE permission")
                        }
                        val scopeContext = scope.context
                        if (!PackageInspector.of(scopeContext).isInstantAppCaller() && !config.isDeviceService()) {
                            if (!ReceiverChecks.isReceiverEnabled(scopeContext)) {
                                MeasurementScope.ensureInitialized(scopeLogger)
                                scopeLogger.error.log("AppMeasurementReceiver not registered/enabled")
                            }
                            if (!MeasurementUtils.isServiceEnabled(scopeContext)) {
                                MeasurementScope.ensureInitialized(scopeLogger)
                                scopeLogger.error.log("AppMeasurementService not registered/enabled")
                            }
                        }
                        MeasurementScope.ensureInitialized(scopeLogger)
                        scopeLogger.error.log("Uploading is not possible. App measurement disabled")
                    }
                } else {
                    val utilsComponent: ScopedComponent = utils
                    val noGoogleAppId = TextUtils.isEmpty(scope.appInfoComponent().checkedGoogleAppId())
                    val appInstanceId = prefs.appInstanceId
                    // Stored ids are only compared and saved when the app has one of them
                    var hasAppIds = true
                    // hasAppIds turns false only when both the google and admob ids are empty; the
                    // stored ids are then neither compared nor saved.
                    if (noGoogleAppId) {
                        val current = scope.appInfoComponent()
                        current.checkInitialized()
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            hasAppIds = false
                        }
                    }
                    if (hasAppIds) {
                        MeasurementScope.ensureNotNull(utilsComponent)
                        val googleAppId = scope.appInfoComponent().checkedGoogleAppId()
                        prefs.checkOnWorkerThread()
                        val storedGoogleAppId = prefs.preferences().getString("gmp_app_id", null)
                        val current = scope.appInfoComponent()
                        current.checkInitialized()
                        val admobAppId = current.admobAppId
                        prefs.checkOnWorkerThread()
                        // When the current ids differ from the stored gmp_app_id and admob_app_id,
                        // the prefs are wiped, local data is cleared, the service is disconnected
                        // and its analytics data reset, the first-open time is set to this start
                        // and the app instance id is dropped.
                        if (MeasurementUtils.haveAppIdsChanged(googleAppId, storedGoogleAppId, admobAppId, prefs.preferences().getString("admob_app_id", null))) {
                            MeasurementScope.ensureInitialized(scopeLogger)
                            scopeLogger.info.log("Rechecking which service to use due to a GMP App Id change")
                            prefs.checkOnWorkerThread()
                            prefs.checkOnWorkerThread()
                            // measurement_enabled is read before the wipe and written back
                            // afterwards, so it is the only preference that survives the id
                            // change; when it was never set, it stays unset.
                            val measurementEnabled: Boolean? = if (prefs.preferences().contains("measurement_enabled")) {
                                prefs.preferences().getBoolean("measurement_enabled", true)
                            } else {
                                null
                            }
                            val edit = prefs.preferences().edit()
                            edit.clear()
                            edit.apply()
                            if (measurementEnabled != null) {
                                prefs.checkOnWorkerThread()
                                val enabledEdit = prefs.preferences().edit()
                                enabledEdit.putBoolean("measurement_enabled", measurementEnabled)
                                enabledEdit.apply()
                            }
                            scope.localStoreComponent().clearData()
                            scope.serviceClient.disconnect()
                            scope.serviceClient.resetAnalyticsData()
                            firstOpen.set(startTime)
                            appInstanceId.set(null)
                        }
                        // The current ids are saved after the check, so the next start compares
                        // against them.
                        val newGoogleAppId = scope.appInfoComponent().checkedGoogleAppId()
                        prefs.checkOnWorkerThread()
                        val edit = prefs.preferences().edit()
                        edit.putString("gmp_app_id", newGoogleAppId)
                        edit.apply()
                        val latest = scope.appInfoComponent()
                        latest.checkInitialized()
                        val newAdmobAppId = latest.admobAppId
                        prefs.checkOnWorkerThread()
                        val admobEdit = prefs.preferences().edit()
                        admobEdit.putString("admob_app_id", newAdmobAppId)
                        admobEdit.apply()
                    }
                    l2_2.a()
                    // With the consent flag on and analytics storage not allowed, the stored app
                    // instance id is dropped before it is handed to the events.
                    if (config.isFlagEnabled(null, consentFlag) && !prefs.consent().allowsAnalytics()) {
                        appInstanceId.set(null)
                    }
                    MeasurementScope.ensureActive(events)
                    val instanceId = appInstanceId.get()
                    // The events cache whatever id is stored, which may be null after the drops
                    // above.
                    events.cachedInstanceId.set(instanceId)
                    (u2_2.b.a.zza() as v2_2).javaClass
                    // If the remote config class cannot be loaded, stored rollouts are cleared
                    // with a warning; a loadable class leaves them alone.
                    if (config.isFlagEnabled(null, MeasurementFlags.rolloutCheck)) {
                        MeasurementScope.ensureNotNull(utilsComponent)
                        try {
                            (utilsComponent.scope as MeasurementScope).context.classLoader
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                        } catch (classNotFound: ClassNotFoundException) {
                            val rollouts = prefs.rollouts
                            if (!TextUtils.isEmpty(rollouts.get())) {
                                MeasurementScope.ensureInitialized(scopeLogger)
                                scopeLogger.warning.log("Remote config removed with active feature rollouts")
                                rollouts.set(null)
                            }
                        }
                    }
                    // With neither a google nor an admob id, the collection flag is stored and run
                    // returns, skipping deferred collection, the session timer and the instance id
                    // fetch.
                    if (TextUtils.isEmpty(scope.appInfoComponent().checkedGoogleAppId())) {
                        val current = scope.appInfoComponent()
                        current.checkInitialized()
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            val collectionSetting = config.isFlagEnabled(null, MeasurementFlags.collectionSetting)
                            prefs.measurementFlag.set(collectionSetting)
                            return
                        }
                    }
                    val measurementEnabled = scope.isMeasurementEnabled()
                    val sharedPreferences = prefs.sharedPreferences
                    // A missing shared preferences object counts as having no stored value.
                    // Deferred collection is set to the opposite of the enabled state only when
                    // neither prefs nor config already hold a setting.
                    if ((if (sharedPreferences == null) true else !sharedPreferences.contains("deferred_analytics_collection")) && !config.hasDeferredCollectionSetting()) {
                        prefs.setDeferredCollection(!measurementEnabled)
                    }
                    if (measurementEnabled) {
                        MeasurementScope.ensureActive(events)
                        events.onMeasurementEnabled()
                    }
                    val sessionTracker = scope.sessionTracker
                    MeasurementScope.ensureActive(sessionTracker)
                    sessionTracker.timer.start()
                    // A fresh AtomicReference is passed in, so the fetched id is not read back
                    // here.
                    scope.serviceClientComponent().fetchAppInstanceId(AtomicReference())
                    (Z2_2.b.a.zza() as b3_2).javaClass
                    // When the flag is on, the stored default parameters are sent to the service
                    // together with freshly built app metadata.
                    if (config.isFlagEnabled(null, MeasurementFlags.defaultParamsUpload)) {
                        val client = scope.serviceClientComponent()
                        val defaultParams = prefs.defaultParams.load()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        val appMetadata = client.buildAppMetadata(false)
                        client.runOnService(ServiceCall(client, appMetadata, defaultParams, 11))
                    }
                }
                // Both paths that reach this point record the collection-setting flag in prefs, as
                // the early return above does.
                val collectionSetting = config.isFlagEnabled(null, MeasurementFlags.collectionSetting)
                prefs.measurementFlag.set(collectionSetting)
            }
            // Opcode 4 applies a conditional user property on the uploader's worker. A null value
            // from the property clears it, any other value sets it, and either way the property is
            // dropped without action when no app metadata is found for property.a.
            4 -> {
                val service = this.target as MeasurementServiceImpl
                service.uploader.checkOnWorker()
                val property = this.payload as zzaa
                when (property.c.zza()) {
                    null -> {
                        val uploader = service.uploader
                        uploader.javaClass
                        val appMetadata = uploader.findAppMetadata(property.a)
                        if (appMetadata != null) uploader.clearConditionalProperty(property, appMetadata)
                    }
                    else -> {
                        val uploader = service.uploader
                        uploader.javaClass
                        val appMetadata = uploader.findAppMetadata(property.a)
                        if (appMetadata != null) uploader.setConditionalProperty(property, appMetadata)
                    }
                }
            }
            // Opcode 5 passes the payload to the dispatcher as a nullable Boolean, so a null
            // payload reaches setMeasurementEnabled as null.
            5 -> (this.target as EventDispatcher).setMeasurementEnabled(this.payload as Boolean?, true)
            // Opcode 6 reports the current screen. Without a connected service it only logs an
            // error, a null payload is sent as id 0 with null names, and afterServiceCall runs
            // only when the call succeeds.
            6 -> {
                val client = this.target as ServiceClient
                val service = client.service
                if (service == null) {
                    val logger = (client.scope as MeasurementScope).logger
                    MeasurementScope.ensureInitialized(logger)
                    logger.error.log("Failed to send current screen to service")
                } else {
                    try {
                        val screen: ScreenInfo? = (this.payload as ScreenInfo?)
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, (client.scope as MeasurementScope).context.packageName)
                        } else {
                            service.setCurrentScreen(screen.id, screen.name, screen.className, (client.scope as MeasurementScope).context.packageName)
                        }
                        client.afterServiceCall()
                    } catch (remoteException: RemoteException) {
                        val logger = (client.scope as MeasurementScope).logger
                        MeasurementScope.ensureInitialized(logger)
                        logger.error.logWithArg(remoteException, "Failed to send current screen to the service")
                    }
                }
            }
            7 -> ServiceClient.onServiceDisconnected((this.target as ServiceConnector).client, this.payload as ComponentName)
            // Opcode 8 adds the target runnable to the uploader's pending list, creating the list
            // on first use, then has the uploader process what is pending, all on the worker
            // thread.
            8 -> {
                val uploader = this.payload as Uploader
                uploader.checkOnWorker()
                val worker = uploader.measurementScope.scheduler
                MeasurementScope.ensureInitialized(worker)
                worker.checkOnWorkerThread()
                if (uploader.pendingTasks == null) uploader.pendingTasks = ArrayList()
                uploader.pendingTasks.add(this.target as Runnable)
                uploader.processPending()
            }
            // Opcode 9 sets the event interceptor. Setting the one already held, or setting any
            // interceptor while none is held, passes; replacing a non-null interceptor with a
            // different one, null included, fails the state check.
            9 -> {
                val events = (this.target as AppMeasurementDynamiteService).k.events
                MeasurementScope.ensureActive(events)
                val interceptor = this.payload as interceptors.EventInterceptor?
                events.checkOnWorkerThread()
                events.checkInitialized()
                val current = events.interceptor
                if (interceptor !== current) {
                    Checks.checkStateMessage("EventInterceptor already set.", current == null)
                }
                events.interceptor = interceptor
            }
            // Opcode 10 maps the payload under the holder's lock and posts only on change. While
            // lastValue is null, only a non-null result is posted; after that, any different
            // result is posted, null included. From last "a", mapping to "a" posts nothing and
            // mapping to null posts null.
            10 -> {
                synchronized((this.target as MappedValue).lock) {
                    val mapped = (this.target as MappedValue).mapper.apply(this.payload)
                    val holder = this.target as MappedValue
                    val last = holder.lastValue
                    if (last == null && mapped != null) {
                        holder.lastValue = mapped
                        holder.output.postValue(mapped)
                    } else if (last != null && last != mapped) {
                        val changed = this.target as MappedValue
                        changed.lastValue = mapped
                        changed.output.postValue(mapped)
                    }
                }
            }
            // Opcode 11 schedules the queue's next task in finally, so a task that throws still
            // lets the serial queue move on while the exception escapes.
            11 -> {
                val queue = this.payload as SerialQueue
                try {
                    val task = (this.target as Runnable)
                    task.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            // Opcodes 12 to 14 call the dispatch's listener under its lock; when the listener is
            // null nothing is called. Opcode 12 passes the finished task itself.
            12 -> {
                val dispatch = this.target as ListenerDispatch
                synchronized(dispatch.lock) {
                    (dispatch.listener as CompleteListener?)?.onComplete(this.payload as PendingTask)
                }
            }
            13 -> {
                val dispatch = this.target as ListenerDispatch
                synchronized(dispatch.lock) {
                    (dispatch.listener as FailureListener?)?.let {
                        // Opcode 13 needs the task's failure to be non-null before it is handed to
                        // the failure listener.
                        val failure = (this.payload as PendingTask).failure()
                        Checks.checkNotNull(failure)
                        it.onFailure(failure)
                    }
                }
            }
            14 -> {
                val dispatch = this.target as ListenerDispatch
                synchronized(dispatch.lock) {
                    (dispatch.listener as SuccessListener?)?.let {
                        // Opcode 14 passes the task's value, which may be null, to the success
                        // listener.
                        it.onSuccess((this.payload as PendingTask).value())
                    }
                }
            }
            // Opcode 15 acts only when the activity was never created: it logs the error event,
            // and only if the config asks for it does it mark the activity as missing and hand the
            // result to the callback.
            15 -> {
                val starter = this.target as ActivityStarter
                val bizContext = starter.bizContext
                if (!bizContext.activityCreated) {
                    BizLog.event(bizContext, "biz", "ErrActNotCreated", "")
                    val config = BizConfig.getInstance()
                    if (config.reportMissingActivity) {
                        starter.bizContext.activityMissing = true
                        val s = n4_2.a()
                        (this.payload as ResultCallback).onResult(s)
                    }
                }
            }
            // Opcode 16 opens the condition in finally, so a thread waiting on it is released even
            // when the task throws.
            16 -> {
                val condition = this.target as ConditionVariable
                try {
                    (this.payload as BizTask).run()
                } finally {
                    condition.open()
                }
            }
            // Opcode 17 hands the differ its current list with the new list, which may be null.
            17 -> {
                val differ = this.payload as ListDiffer
                differ.applyUpdate(differ.current, this.target as ArrayList<*>?)
            }
            // Opcode 18 decides under the worker's lock: with constraints unmet, the future is set
            // to a retry result; otherwise it follows the payload future.
            18 -> {
                val worker = this.target as ConstraintTrackingWorker
                synchronized(worker.mLock) {
                    if (worker.mAreConstraintsUnmet) {
                        val retry = RetryResult()
                        worker.mFuture.set(retry)
                    } else {
                        worker.mFuture.setFuture(this.payload as FutureHandle?)
                    }
                }
            }
            // Opcode 19 skips the font-loaded call when the request has no callback; the typeface
            // passed may be null.
            19 -> {
                val callback: FontCallback? = (this.payload as FontRequestState).callback as FontCallback?
                if (callback != null) callback.onFontLoaded(this.target as Typeface?)
            }
            20 -> (this.payload as ValueConsumer).accept(this.target)
            // Opcode 21 cancels the payload future with interruption allowed, then answers the
            // reply callback with a success holding the empty results.
            21 -> {
                (this.payload as FutureHandle).cancel(true)
                RemoteReplies.success(this.target as ReplyCallback, RemoteResults.EMPTY)
            }
            // Opcode 22 dispatches the request on the handler; any throwable is logged and sent
            // back as a failure on the same channel, so the caller always gets a reply from one
            // path or the other.
            22 -> {
                val task = this.target as CapturingRunnable
                val channel = task.argument as ReplyChannel
                try {
                    val dispatcher = task.handler as RemoteDispatcher
                    dispatcher.dispatch(this.payload as RemoteRequest, channel)
                } catch (throwable: Throwable) {
                    val logger = WorkLogger.get()
                    val tag = RemoteTags.TAG
                    val errors = arrayOf(throwable)
                    logger.error(tag, "Unable to execute", *errors)
                    RemoteReplies.failure(channel, throwable)
                    return
                }
            }
            // Opcode 23 loops while registered references remain, blocking on the queue for each
            // one. A reference runs its cleanup only if it was still in its pending set, so one
            // already removed is skipped, and an interrupt is ignored while the set is not empty.
            23 -> {
                val queue = this.payload as ReferenceQueue<*>
                while (!(this.target as Set<*>).isEmpty()) {
                    try {
                        val reference = queue.remove() as CleanupReference
                        if (!reference.pending.remove(reference)) continue
                        reference.clear()
                        reference.cleanup.run()
                    } catch (interrupted: InterruptedException) {
                        // Keep waiting while references are still registered
                    }
                }
            }
            // Opcode 24 runs the callable and completes the sink with its result. An
            // MlKitException fails the sink as it is, any other Exception is wrapped with code 13,
            // and an Error is not caught here.
            24 -> {
                val task = this.payload as Callable<*>
                val sink = this.target as TaskSink
                val result: Any? = try {
                    task.call()
                } catch (mlKitException: MlKitException) {
                    sink.fail(mlKitException)
                    return
                } catch (exception: Exception) {
                    sink.fail(MlKitException("Internal error has occurred when executing ML Kit tasks", 13, exception))
                    return
                }
                sink.complete(result)
            }
            // Opcode 25 lowers the model's use count, which must not go below 0. Going from 2 to 1
            // keeps the model loaded; going from 1 to 0 releases it and marks it not loaded. Both
            // caches are cleared on every call, and the sink then completes with null.
            25 -> {
                val model = this.payload as SharedModel
                val remaining = model.useCount.decrementAndGet()
                Checks.checkState(remaining >= 0)
                if (remaining == 0) {
                    model.release()
                    model.isLoaded.set(false)
                }
                LoaderCache.entries.clear()
                OptionsCache.entries.clear()
                (this.target as TaskSink).complete(null)
            }
            // Opcode 26 lets only one thread run at a time: the swap must find no running thread,
            // or the state check fails before the task starts.
            26 -> {
                val runner = this.payload as StringPreference
                Checks.checkState((runner.runningThread as AtomicReference<Any?>).getAndSet(Thread.currentThread()) as Thread? == null)
                val task = this.target as Runnable
                try {
                    task.run()
                } catch (failure: Throwable) {
                    // On failure the runner is still cleared and the next task started. A failure
                    // in that cleanup is added as suppressed, and the task's own throwable is
                    // rethrown.
                    try {
                        (runner.runningThread as AtomicReference<Any?>).set(null)
                        runner.runNext()
                    } catch (cleanupFailure: Throwable) {
                        failure.addSuppressed(cleanupFailure)
                    }
                    throw failure
                }
                (runner.runningThread as AtomicReference<Any?>).set(null)
                runner.runNext()
            }
            // Opcode 27 reposts this instance on the next animation frame for as long as the drag
            // helper keeps settling. With no drag helper, or once settling ends, only a dismiss
            // job calls onDismiss, and nothing happens when the behavior has no listener.
            27 -> {
                val behavior = this.target as SwipeDismissBehavior<*>
                val dragHelper = behavior.viewDragHelper
                if (dragHelper != null && dragHelper.continueSettling()) {
                    val animators = ViewAnimations.animators
                    val view = this.payload as View
                    view.postOnAnimation(this)
                } else if (dismiss) {
                    behavior.listener?.onDismiss(this.payload as View)
                }
            }
            else -> (this.payload as WebView).evaluateJavascript(this.target as String, JsResultCallback())
        }
    }
}
