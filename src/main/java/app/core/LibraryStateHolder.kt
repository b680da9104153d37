/*
 * Holds four untyped slots (mPrefsName, preferences, spProperties, mContext) whose contents depend
 * on how the holder was built: a SharedPreferences store from the context constructor, collections
 * from the variant constructor, or four state trackers from getInstance. Each method casts the
 * slots to the types its own role needs. A holder built for one role therefore throws
 * ClassCastException when used for another. Roles that no constructor covers need the public
 * fields to be filled before use. The roles are preference read, remove and commit; a depth-first
 * dependency sort; action-mode wrapping; HTTP exchange failure tracking and stream opening; class
 * lookup; annotation argument forwarding; and pager accessibility actions.
 */
package app.core

import accessibility.ViewAccessibility
import actionmode.ActionModeWrapper
import actionmode.SupportActionMode
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.K_2
import androidx.fragment.app.f_2
import androidx.viewpager2.widget.ViewPager2
import annotations.AnnotationDescription
import app.camera.CameraViewModel
import app.camera.ItemsReadyTask
import binaryclass.ArgumentCollector
import binaryclass.ArgumentVisitor
import binaryclass.ArrayArgumentVisitor
import binaryversion.VersionNumbers
import cancellation.CancelListener
import codec.StreamCodec
import collection.IndexedMap
import collection.LongKeyMap
import collection.SimpleMap
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import connection.ActiveCall
import connection.PooledConnection
import connection.RouteFinder
import connection.SocketStreams
import constants.AnnotationConstant
import constants.ClassLiteral
import descriptors.SourceDefaults
import deserialization.ClassFinder
import deserialization.FoundClass
import http.ResponseBuilder
import java.io.IOException
import java.net.SocketException
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import listutil.ListFunctions
import menu.AppMenu
import menu.MenuItemWrapper
import menu.MenuWrapper
import menuitem.CompatMenuItem
import nameresolve.ProtoNameResolver
import names.ClassIdentifier
import names.Identifier
import nodeinfo.ActionEntry
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import paging.NextPageCommand
import pool.ObjectPool
import records.ItemRequest
import results.ItemsCallback
import scrolling.PreviousPageCommand
import sourcelookup.ClassSourceFunction
import tasks.BackgroundExecutor
import text.TextChecks

/**
 * The library roles (preferences store, collection maps and a depth-first graph sort, fragment
 * animation cancel, kotlin-reflect class finder and annotation visitors, OkHttp exchange,
 * AppCompat action mode, ViewPager2 page actions, WorkManager constraint trackers) that the
 * minifier had merged into StateHolder, in the same four slots. They belong to the library
 * internals, which stay out of the build (see README).
 */
class LibraryStateHolder() : ArgumentVisitor, ClassFinder, CancelListener {
    @JvmField
    var mPrefsName: Any? = null
    @JvmField
    var preferences: Any? = null
    @JvmField
    var spProperties: Any? = null
    @JvmField
    var mContext: Any? = null

    /**
     * Opens the named store in mode 0 (private). With a null context, preferences stays null, so
     * getPreference returns "" and removePreference does nothing.
     */
    constructor(context: Context?, prefsName: String?) : this() {
        mPrefsName = prefsName
        mContext = context
        preferences = context?.getSharedPreferences(prefsName, 0)
    }
    /**
     * Variant 15 gives preferences the SimpleMap that sortDepthFirst reads as its edge map, and
     * gives spProperties the list that getActionModeWrapper keeps its wrappers in. Any other
     * variant fills all four slots with map types.
     */
    constructor(variant: Int) : this() {
        when (variant) {
            15 -> {
                mPrefsName = ObjectPool<Any?>(10)
                preferences = SimpleMap<Any?, Any?>(0)
                spProperties = ArrayList<Any?>()
                mContext = HashSet<Any?>()
            }
            else -> {
                mPrefsName = IndexedMap<Any?, Any?>(0)
                preferences = SparseArray<Any?>()
                spProperties = LongKeyMap<Any?>()
                mContext = IndexedMap<Any?, Any?>(0)
            }
        }
    }
    /**
     * A missing key, a null store and an empty stored value all return "", so callers cannot tell
     * them apart.
     */
    fun getPreference(key: String?): String? {
        val prefs = preferences as SharedPreferences?
        if (prefs != null) {
            val value = prefs.getString(key, "")
            if (!TextChecks.isEmptyText(value)) {
                return value
            }
        }
        return ""
    }
    /**
     * Commits the removals queued by removePreference. The same editor stays in spProperties and
     * collects later removals.
     */
    fun commitPreferences() {
        System.currentTimeMillis()

        (spProperties as SharedPreferences.Editor?)?.commit()
        if (preferences != null) {
            val context = mContext as Context?
            if (context != null) {
                // The store is reopened only when one was open before and a context is known.
                preferences = context.getSharedPreferences(mPrefsName as String?, Context.MODE_PRIVATE)
            }
        }
    }
    fun removePreference(key: String?) {
        // An empty key and the key "t" are never removed.
        if (!TextChecks.isEmptyText(key) && key != "t") {
            // The editor is created on the first removal and kept. With no store, nothing is
            // queued.
            if (spProperties == null) {
                (preferences as SharedPreferences?)?.also {
                    spProperties = it.edit()
                }
            }
            (spProperties as SharedPreferences.Editor?)?.remove(key)
        }
    }
    /**
     * Clears the view's animation and ends its transition in the parent, then calls d on the f_2
     * slot. The verbose log is written only when K_2.D(2) returns true.
     */
    override fun cancelAnimation() {
        val view = mPrefsName as View
        view.clearAnimation()
        (preferences as ViewGroup).endViewTransition(view)
        (spProperties as f_2).d()
        if (K_2.D(2)) {
            Log.v("FragmentManager", "Animation from operation " + mContext + " has been cancelled.")
        }
    }
    override fun recordEntry() {
        (preferences as ArgumentCollector).recordEntry()
        ((spProperties as N7_2).b as ArrayList<Any?>)
            .add(AnnotationConstant(ListFunctions.onlyElement(mContext as ArrayList<*>) as AnnotationDescription))
    }
    /**
     * An id that is not in the map returns null before the source function is called, so that
     * function is only invoked for known classes. A found class always gets SourceDefaults.EMPTY
     * as its source.
     */
    override fun findClass(classId: ClassIdentifier): FoundClass? {
        val classProto = (mContext as LinkedHashMap<Any?, Any?>)[classId] as ProtoBuf.Class?
        if (classProto == null) {
            return null
        }
        (spProperties as ClassSourceFunction).invoke(classId)
        val source = SourceDefaults.EMPTY
        val nameResolver = mPrefsName as ProtoNameResolver
        val version = preferences as VersionNumbers
        return FoundClass(nameResolver, classProto, version, source)
    }
    /**
     * This and the next four visitor methods pass their arguments unchanged to the
     * ArgumentCollector in mPrefsName.
     */
    override fun newStream(classId: ClassIdentifier, name: Identifier): ArgumentVisitor? {
        return (mPrefsName as ArgumentCollector).newStream(classId, name)
    }
    override fun sendRequestBody(name: Identifier, value: Any?) {
        (mPrefsName as ArgumentCollector).sendRequestBody(name, value)
    }
    override fun openResponseBody(name: Identifier): ArrayArgumentVisitor? {
        return (mPrefsName as ArgumentCollector).openResponseBody(name)
    }
    override fun writeResponseHeaders(name: Identifier, value: ClassLiteral) {
        (mPrefsName as ArgumentCollector).writeResponseHeaders(name, value)
    }
    override fun writeRequestHeaders(name: Identifier, enumClassId: ClassIdentifier, entryName: Identifier) {
        (mPrefsName as ArgumentCollector).writeRequestHeaders(name, enumClassId, entryName)
    }
    /**
     * Any failure is recorded before completion is handed to the call. Note that the call receives
     * requestDone first and responseDone second.
     */
    fun messageDone(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        val call = preferences as ActiveCall
        return call.messageDone(this, requestDone, responseDone, e)
    }
    // Depth-first walk that appends each node after all of its dependencies.
    fun sortDepthFirst(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in result returns at once, so shared dependencies are added only once.
        // Example: A→[B, C] and B→[C] give result [C, B, A].
        if (result.contains(node)) {
            return
        }
        // visiting holds only the current path, so meeting a node on that path means a cycle.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // A node with no entry in the map has no dependencies and is appended directly.
        val edges = (preferences as SimpleMap<Any?, Any?>).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (index in 0 until size) {
                sortDepthFirst(edges[index], result, visiting)
            }
        }
        // The node leaves the path before it is appended, so reaching it again by another route is
        // not treated as a cycle.
        visiting.remove(node)
        result.add(node)
    }
    fun getActionModeWrapper(mode: SupportActionMode?): ActionModeWrapper {
        val wrappers = spProperties as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (index in 0 until size) {
            val wrapper = wrappers[index]
            // Wrappers are matched by identity (===) with the mode. An unmatched mode gets a new
            // wrapper that is kept, and nothing here removes wrappers from the list.
            if (wrapper != null && wrapper.wrapped === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(preferences as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }
    @Throws(SocketException::class)
    fun openStreams(): SocketStreams {
        val call = preferences as ActiveCall
        // Streams can be opened only once per call; a second attempt throws because earlyExit is
        // already set.
        if (call.earlyExit) {
            throw IllegalStateException("Check failed.")
        }
        call.earlyExit = true
        call.timeout.exit()
        val connection = (mContext as StreamCodec).connection()
        // Each !! throws if the connection lacks a socket, source or sink.
        val socket = connection.socket!!
        val source = connection.source!!
        val sink = connection.sink!!
        // A timeout of 0 makes socket reads wait without a limit. stopNewExchanges keeps any
        // further exchange off this connection.
        socket.soTimeout = 0
        connection.stopNewExchanges()
        return SocketStreams(this, source, sink)
    }
    fun onActionItemClicked(mode: SupportActionMode?, item: MenuItem?): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val itemWrapper = MenuItemWrapper(preferences as Context, item as CompatMenuItem?)
        return (mPrefsName as ActionMode.Callback).onActionItemClicked(wrapper, itemWrapper)
    }
    fun onCreateActionMode(mode: SupportActionMode?, menu: AppMenu?): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menus = mContext as SimpleMap<Any?, Any?>
        // Menu wrappers are cached in the mContext map, so the same menu always gets the same
        // wrapper.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(preferences as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (mPrefsName as ActionMode.Callback).onCreateActionMode(wrapper, wrappedMenu)
    }
    @Throws(IOException::class)
    fun findResponse(expectSuccess: Boolean): ResponseBuilder? {
        try {
            val builder = (mContext as StreamCodec).readResponseHeaders(expectSuccess)
            if (builder != null) {
                // A returned builder is tied to this exchange. An IOException is recorded by
                // trackFailure and then rethrown unchanged.
                builder.exchange = this
            }
            return builder
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }
    fun trackFailure(e: IOException) {
        (spProperties as RouteFinder).trackFailure(e)
        val connection = (mContext as StreamCodec).connection()
        val call = preferences as ActiveCall
        // The connection's counters and flags change only under its own lock.
        synchronized(connection) {
            when {
                e is StreamResetException -> {
                    when {
                        // A first refused stream is tolerated. The second (refusedStreamCount 2)
                        // stops new exchanges and adds one route failure.
                        e.errorCode == ErrorCode.REFUSED_STREAM -> {
                            connection.refusedStreamCount++

                            if (connection.refusedStreamCount > 1) {
                                connection.noNewExchanges = true
                                connection.routeFailureCount++
                            }
                        }
                        // Any other reset does the same, except a CANCEL reset on a call that was
                        // canceled.
                        e.errorCode != ErrorCode.CANCEL || !call.canceled -> {
                            connection.noNewExchanges = true
                            connection.routeFailureCount++
                        }
                    }
                }
                // A connection with no HTTP/2 connection, or a shutdown, always stops taking
                // exchanges.
                connection.http2Connection == null || e is ConnectionShutdownException -> {
                    connection.noNewExchanges = true
                    // Only a route that never completed a call is recorded as failed.
                    if (connection.successCount == 0) {
                        PooledConnection.connectFailed(call.client, connection.route, e)
                        connection.routeFailureCount++
                    }
                }
            }
        }
    }
    // Rebuilds the page scroll accessibility actions for the pager's current position.
    fun updatePageActions() {
        val viewPager = mContext as ViewPager2
        var previousAction = android.R.id.accessibilityActionPageLeft
        // All four page actions are removed first, each followed by a state notification, so stale
        // actions never remain.
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageLeft)
        var rtl = false
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageDown)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        if (viewPager.adapter != null) {
            val itemCount = viewPager.adapter!!.a()
            // Actions are added only when the adapter has items and viewPager.r is true.
            if (itemCount != 0 && viewPager.r) {
                val orientation = viewPager.orientation
                val previousCommand = preferences as PreviousPageCommand
                val nextCommand = mPrefsName as NextPageCommand
                // Orientation 0 is ViewPager2's horizontal orientation. When viewPager.g.D()
                // returns 1, the left and right actions swap: next becomes page-left and previous
                // becomes page-right.
                if (orientation == 0) {
                    if (viewPager.g.D() == 1) {
                        rtl = true
                    }
                    val nextAction = if (rtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (rtl) {
                        previousAction = android.R.id.accessibilityActionPageRight
                    }
                    // With 3 items, a next action is added only while d is 0 or 1, and a previous
                    // action only while d is 1 or 2.
                    if (viewPager.d < itemCount - 1) {
                        ViewAccessibility.replaceAction(viewPager, ActionEntry(nextAction), nextCommand)
                    }
                    if (viewPager.d > 0) {
                        ViewAccessibility.replaceAction(viewPager, ActionEntry(previousAction), previousCommand)
                        return
                    }
                } else {
                    if (viewPager.d < itemCount - 1) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            ActionEntry(android.R.id.accessibilityActionPageDown),
                            nextCommand
                        )
                    }
                    if (viewPager.d > 0) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            ActionEntry(android.R.id.accessibilityActionPageUp),
                            previousCommand
                        )
                    }
                }
            }
        }
    }
    companion object {
        @JvmField
        var instance: LibraryStateHolder? = null

        /**
         * A synchronized lazy singleton. Only the first call's context and executor are used, and
         * the trackers get the application context rather than the caller's.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, executor: BackgroundExecutor): LibraryStateHolder? {
            if (instance == null) {
                val holder = LibraryStateHolder()
                val ctx = context.applicationContext
                holder.apply {
                    mPrefsName = ChargeStateTracker(ctx, executor)
                    preferences = BatteryStateTracker(ctx, executor)
                    spProperties = ConnectivityTracker(ctx, executor)
                    mContext = StorageStateTracker(ctx, executor)
                }
                instance = holder
            }
            return instance
        }
    }
}
