/*
 * Holds one value and a kind number, and acts as a menu presenter callback, insets listener, pager
 * command, component factory or typed callback. Each method casts value to the type it expects, so
 * an instance works only for the method its constructor prepared it for. The Context constructor
 * builds a memory-sized cache (kind 8) or an installation-id logger (other kinds), the Int
 * constructor builds a rope stack (12) or a main-looper handler (19), and buildPacket stores
 * assembled bytes (11). appendRope keeps its stack in value between calls, and onApplyWindowInsets
 * branches on kind: 1 for the AppCompat delegate, anything else for a CoordinatorLayout.
 */
package app.util3

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.appcompat.widget.o1
import androidx.appcompat.widget.w1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import app.accessibility.ViewCommand
import app.binding2.ItemFormBinding
import app.camera.CameraConnectionHandler
import app.camera.NotificationSyncTask
import app.common.TypedCallback
import app.content.ColorCompat
import app.coordinator.ChildLayoutParams
import app.core.StateHolder
import app.crypto.SecureRandomProvider
import app.device2.CallbackDispatcher
import app.graphics.Insets
import app.identity.OaidManager
import app.inject.ComponentContainer
import app.inject.ComponentFactory
import app.libversion.BoundedCache
import app.menu.MenuBuilder
import app.menu.MenuPresenterCallback
import app.menu.SubMenuBuilder
import callback.MessageCallback
import app.metadata.JvmMetadataVersion
import app.mlkit.BackgroundExecutor
import app.mlkit.ContextProvider
import app.names.ClassId
import app.names.FqName
import app.protocol.PacketHeader
import app.telemetry.LatencyEvent
import app.telemetry.LogEventBuilder
import app.text.StringUtils
import app.ui2.InsetsBuilder
import app.ui2.InsetsBuilder20
import app.ui2.InsetsBuilder29
import app.ui2.InsetsBuilder30
import app.ui2.InsetsDispatcher
import app.ui2.InsetsListener
import app.ui2.RootInsetsHelper
import app.ui2.ViewCompatState
import app.ui2.WindowInsetsCompat
import app.ui2.WindowInsetsImpl
import app.util.LogEventTask
import app.util.MultiTypeHolder
import androidx.databinding.adapters.TextViewBindingAdapter
import app.util.collections.CollectionUtils
import app.wrapper.MultiCallback

import com.google.android.gms.internal.mlkit_vision_face_bundled.X4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.Y4_2
import com.google.android.gms.internal.mlkit_vision_pose_common.P7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.T7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.V7
import com.google.android.gms.internal.mlkit_vision_pose_common.W7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.b7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.zzbd
import com.google.android.gms.internal.mlkit_vision_pose_common.zzpp
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp

import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.Stack
import java.util.WeakHashMap

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * The library callbacks (Picasso's memory cache, ML Kit installation id and latency logging,
 * kotlin-reflect protobuf rope and class metadata, AppCompat menu presenter, AppCompat and
 * CoordinatorLayout window insets, ViewPager2 page command, Retrofit call adapter, Firebase
 * component, an SDK packet builder) that the minifier had
 * merged into TypedHolder, kept by their kind numbers. They belong to the library internals, which
 * stay out of the build (see README).
 */
class LibraryTypedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : MenuPresenterCallback,
    InsetsListener, ViewCommand, ComponentFactory, TypedCallback {
    /**
     * Picks the value from i. Kind 8 gets a cache sized from the heap, and any other kind gets the
     * W7_2 logger that reportLatency later casts value back to.
     */
    constructor(context: Context, i: Int) : this(i, null) {
        when (i) {
            8 -> {
                val sb = com.squareup.picasso.H_2.a
                var maxMemory: Int
                // With FLAG_LARGE_HEAP set in the manifest flags, the large memory class is used,
                // so the cache grows with the heap the app really gets.
                val activityManager = context.getSystemService("activity") as ActivityManager
                maxMemory =
                    if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                // The memory class is in megabytes, so this is one seventh of the heap in bytes; a
                // class of 256 gives 256 * 1048576 / 7 = 38347922. The multiply is done in Long so
                // that large classes do not overflow Int before the division.
                maxMemory = (1048576L * maxMemory / 7L).toInt()
                value = com.squareup.picasso.m_2(maxMemory)
            }

            else -> {
                // The same "shared-installation-id" name goes both to T7_2 and to W7_2, so the id
                // source and the logger refer to one key.
                value = W7_2(
                    context,
                    ContextProvider(context),
                    V7(context, T7_2.a("shared-installation-id").a()),
                    "shared-installation-id"
                )
            }
        }
    }
    /**
     * Kinds other than 12 and 19 leave value null, and any method that casts it then fails.
     */
    constructor(i: Int) : this(i, null) {
        when (i) {
            12 -> {
                // This empty stack is the state appendRope needs; appendRope throws
                // ClassCastException on an instance built any other way.
                value = Stack<kotlin.reflect.jvm.internal.impl.protobuf.e_2>()
            }

            19 -> {
                // The handler posts to the main looper without vsync ordering; Handler.createAsync
                // needs API 28 or later.
                value = Handler.createAsync(Looper.getMainLooper())
            }
        }
    }
    /**
     * When a submenu closes, its root menu is closed too, with false passed to close. The
     * presenter's own callback e is then told, if it has one.
     */
    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.rootMenu.getRootMenu().close(false)
        }
        (value as androidx.appcompat.widget.k_2).e?.onCloseMenu(
            menu,
            allMenusAreClosing
        )
    }
    /**
     * Adds byteString to the stack of pieces in value. When byteString.j() is false and it is a
     * D_2, its two halves are fed in again in order (left then right), so in the end only pieces
     * with j() true reach the stack. D_2.h is a sorted size table, and pieces are merged while the
     * stack's top is below the table entry that fits the new size.
     */
    fun appendRope(byteString: kotlin.reflect.jvm.internal.impl.protobuf.e_2) {
        if (byteString.j()) {
            val size = byteString.size()
            val binarySearch = kotlin.reflect.jvm.internal.impl.protobuf.D_2.h
            var depthIndex: Int
            val searchResult = Arrays.binarySearch(binarySearch, size)
            depthIndex = searchResult
            // A miss returns -(insertion point) - 1, and this turns it into the index of the entry
            // just below size. A result of -4 means insertion point 3, so -4 + 1 = -3 and then 3 -
            // 1 = 2.
            if (depthIndex < 0) {
                depthIndex += 1
                depthIndex = -depthIndex - 1
            }
            // This is the table entry above the one for size. A top piece smaller than it is
            // merged in rather than left under a bigger piece.
            val binarySearch2 = binarySearch[depthIndex + 1]
            val value2 = this.value
            value2 as Stack<kotlin.reflect.jvm.internal.impl.protobuf.e_2>
            if (!value2.isEmpty()) {
                // A top that is already big enough skips the merge, and the piece is pushed on its
                // own at the end.
                if (value2.peek().size() < binarySearch2) {
                    var savedBasePath: kotlin.reflect.jvm.internal.impl.protobuf.e_2 = value2.pop()
                    // The popped piece goes in as the left argument of D_2 each time, because
                    // stack entries below were appended earlier. This keeps the content in the
                    // order it was added.
                    while (!value2.isEmpty()) {
                        if (value2.peek().size() >= binarySearch[depthIndex]) {
                            break
                        }
                        val pop2 = value2.pop()
                        savedBasePath = kotlin.reflect.jvm.internal.impl.protobuf.D_2(pop2, savedBasePath)
                    }
                    // The merged earlier pieces come first and the new piece is joined on the
                    // right.
                    var newBasePath = kotlin.reflect.jvm.internal.impl.protobuf.D_2(savedBasePath, byteString)
                    // After joining, the result may outgrow the pieces under it, so those are
                    // folded in too. Each step looks up newBasePath.b in the same table with the
                    // same miss correction as above.
                    while (!value2.isEmpty()) {
                        val i4: Int
                        val i5 = kotlin.reflect.jvm.internal.impl.protobuf.D_2.h
                        val pos = Arrays.binarySearch(i5, newBasePath.b)
                        i4 = pos
                        val k2 =
                            if (i4 < 0) -(i4.plus(1)) - 1
                            else i4
                        if (value2.peek().size() >= i5[k2.plus(1)]) {
                            break
                        }
                        val pop = value2.pop()
                        newBasePath = kotlin.reflect.jvm.internal.impl.protobuf.D_2(pop, newBasePath)
                    }
                    // Exactly one combined piece goes back, in place of all the entries merged
                    // above.
                    value2.push(newBasePath)
                    return
                }
            }
            // This is reached when the stack is empty or the top piece is at least binarySearch2
            // in size.
            value2.push(byteString)
            return
        }
        // A D_2 with j() false is split into its c and d fields, which are appended in that order.
        if (byteString is kotlin.reflect.jvm.internal.impl.protobuf.D_2) {
            val k2: kotlin.reflect.jvm.internal.impl.protobuf.D_2 = byteString
            appendRope(k2.c)
            val secondRootText = k2.d
            appendRope(secondRootText)
            return
        }
        // Any other kind of byteString cannot be split or pushed, so it ends the append with an
        // exception naming its class.
        val rootText = byteString.javaClass
        throw IllegalArgumentException(
            "Has a new type of ByteString been created? Found ${rootText}"
        )
    }
    /**
     * Finds a class through the ClassLoader held in value and wraps it as kind 4 of MultiCallback.
     * It returns null when either X4_2.a or Y4_2.a yields null.
     */
    fun loadClassMetadata(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): MultiCallback? {
        // Dots in the relative name become '$', the binary form of nested class names: Outer.Inner
        // becomes Outer$Inner.
        val fallback: String =
            StringUtils.replace(classId.relativeClassName.unsafe.fqName, '.', '$')
        val packageName: FqName = classId.packageFqName
        // In package a.b this gives "a.b.Outer$Inner". In the root package no prefix and no dot is
        // added, so the name is just "Outer$Inner".
        val className = if (!packageName.unsafe.isRoot()) packageName.toString() + "." + fallback else fallback
        val loadedClass = X4_2.a(value as ClassLoader, className)
        if (loadedClass != null) {
            val binaryClass = Y4_2.a(loadedClass)
            if (binaryClass != null) {
                return MultiCallback(4, binaryClass)
            }
        }
        return null
    }
    /**
     * Builds a latency event from stats and hands it, wrapped, to the W7_2 logger in value on the
     * background executor; this method does not wait for the task to run. Only instances from the
     * Context constructor with a kind other than 8 hold that logger.
     */
    public fun reportLatency(category: zzpp, stats: P7_2) {
        val eventBuilder = LogEventBuilder().also { builder ->
            val f = stats.a
            val f2 = stats.b
            // Both timestamps a and b must be set, and a zero in either one throws
            // IllegalStateException before anything is logged.
            if (f == 0L) {
                throw IllegalStateException()
            } else if (f2 == 0L) {
                throw IllegalStateException()
            } else {
                val h = LatencyEvent(6, false).apply {
                    // The mask clears the sign bit, so a = 1000 and b = 1250 give 250. A negative
                    // difference comes out as a large positive number, not as its absolute value.
                    duration = 0x7FFFFFFFFFFFFFFFL and (f2 - f)
                }
                val zzf = stats.c
                // Each of the three stats objects gets its c flag set before its a and b are read
                // into zzbd.zzg, and this happens for c, d and e alike.
                zzf.c = true
                h.firstStats = zzbd.zzg(zzf.a, zzf.b)

                val zzf2 = stats.d
                zzf2.c = true
                h.secondStats = zzbd.zzg(zzf2.a, zzf2.b)

                val zzf3 = stats.e
                zzf3.c = true
                h.thirdStats = zzbd.zzg(zzf3.a, zzf3.b)

                // A status of zero is not written, so the event keeps its own default in that
                // case.
                val i = stats.f
                if (i != 0) {
                    h.status = i
                }
                builder.latencyEvent = b7_2(h)
            }
        }
        // The logger, the wrapped builder, the category, the "o:a:mlkit:1.0.0" tag and the number
        // 10 all go into one LogEventTask.
        val wrapperPrefs = MultiTypeHolder.forWrapper(eventBuilder)
        val logger = value as W7_2
        BackgroundExecutor.INSTANCE.execute(
            LogEventTask(
                logger,
                wrapperPrefs,
                category,
                "o:a:mlkit:1.0.0",
                10
            )
        )
    }
    /**
     * Returns false for the presenter's own menu c without telling anyone. Any other menu must be
     * a SubMenuBuilder (else ClassCastException) with a non-null item (else NullPointerException),
     * and then the presenter's callback e decides, with false if e is null.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter: androidx.appcompat.widget.k_2 = value as androidx.appcompat.widget.k_2
        return if (menu === presenter.c) {
            false
        } else {
            val subMenu: SubMenuBuilder = menu as SubMenuBuilder
            subMenu.item!!
            presenter.e?.onOpenSubMenu(menu) ?: false
        }
    }

    /**
     * For kind 1 the top system inset is either kept or consumed by a status guard view under the
     * action mode view. The result is then dispatched to v. Any other kind stores the insets on
     * the CoordinatorLayout and returns them unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            1 -> {
                var result = insets
                val systemWindowInsetTop = insets.getSystemWindowInsetTop()
                val delegate = value as androidx.appcompat.app.v_2
                var d = insets.getSystemWindowInsetTop()
                var guardVisible = false
                // All the margin work needs the action mode view to exist with margin layout
                // params. Otherwise the insets pass through, apart from hiding an existing guard.
                val actionModeView = delegate.v
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams =
                        delegate.v.layoutParams as ViewGroup.MarginLayoutParams
                    var paramsChanged: Boolean
                    // A shown view takes the insets as margins. A hidden one only has its top
                    // margin reset to 0.
                    if (delegate.v.isShown) {
                        // Both rects are created together on first use, so h0 is non-null whenever
                        // g0 is.
                        if (delegate.g0 == null) {
                            delegate.g0 = Rect()
                            delegate.h0 = Rect()
                        }
                        val currentInsets = delegate.g0
                        val collapsingInsets = delegate.h0
                        currentInsets.set(
                            insets.getSystemWindowInsetLeft(),
                            insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                        )
                        val subDecor = delegate.A
                        // When w1_2.a is present, it is called reflectively to adjust
                        // currentInsets in place. A failure is only logged, and the unadjusted
                        // insets are used.
                        val method: Method? = w1_2.a
                        if (method != null) {
                            try {
                                method.invoke(subDecor, currentInsets, collapsingInsets)
                            } catch (e: Exception) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                            }
                        }
                        val topValue = currentInsets.top
                        val left = currentInsets.left
                        val right = currentInsets.right
                        val weakHashMap: WeakHashMap<*, *> = ViewCompatState.viewMap
                        // The guard's side margins follow the root window's insets, with 0 when
                        // there are none, while the action mode view uses the adjusted rect.
                        val rootInsets: WindowInsetsCompat? = RootInsetsHelper.getRootWindowInsets(delegate.A)
                        val rootLeft: Int = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                        val rootRight: Int = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                        // Equal margins leave paramsChanged false, and then no setLayoutParams
                        // call or relayout is made further down.
                        if (layoutParams.topMargin == topValue && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                            paramsChanged = false
                        } else {
                            layoutParams.topMargin = topValue
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            paramsChanged = true
                        }
                        val context = delegate.k
                        // The guard is created only once, when a top inset first appears. It
                        // starts gone, matches the parent's width, is as tall as the top margin,
                        // and is added as the last child of the sub-decor A.
                        if (topValue > 0 && delegate.D == null) {
                            delegate.D = View(context)
                            delegate.D.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            delegate.A.addView(delegate.D, -1, params)
                        } else {
                            // An existing guard is resized only when its height or side margins
                            // differ, so that repeated insets with the same values do not reset
                            // its params.
                            val existingGuard = delegate.D
                            if (existingGuard != null) {
                                val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = rootLeft
                                    guardParams.rightMargin = rootRight
                                    delegate.D.layoutParams = guardParams
                                }
                            }
                        }
                        // Any guard that exists counts as visible here, even one created a moment
                        // ago with visibility gone. Its color is chosen only while it is not yet
                        // visible.
                        val statusGuard = delegate.D
                        guardVisible = statusGuard != null
                        if (guardVisible && statusGuard.visibility != 0) {
                            val guardView = delegate.D
                            // Light status bar uses a different guard color
                            guardView.setBackgroundColor(
                                if ((guardView.windowSystemUiVisibility and 0x2000) != 0)
                                    ColorCompat.getColor(context, 2131099654)
                                else ColorCompat.getColor(context, 2131099653)
                            )
                        }
                        // Unless L is set, a visible guard takes up the top inset, so d = 0 marks
                        // it as consumed for the views further in.
                        if (!delegate.L && guardVisible) {
                            d = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        // A hidden action mode view gives up its top margin. Left and right
                        // margins stay as they were.
                        layoutParams.topMargin = 0
                        paramsChanged = true
                    } else {
                        paramsChanged = false
                    }
                    // The params are written back only on a real change, which avoids a needless
                    // relayout.
                    if (paramsChanged) {
                        delegate.v.setLayoutParams(layoutParams)
                    }
                }
                // Guard visibility follows guardVisible, which is false whenever the view was
                // hidden or had no margin params.
                val guard = delegate.D
                if (guard != null) {
                    guard.setVisibility(if (!guardVisible) 8 else 0)
                }
                // New insets are built only when d differs from the original top, which happens
                // when the guard consumed it. The builder type depends on the API level, and left,
                // right and bottom are kept.
                if (systemWindowInsetTop != d) {
                    val i4: Int = insets.getSystemWindowInsetLeft()
                    val i5: Int = insets.getSystemWindowInsetRight()
                    val i6: Int = insets.getSystemWindowInsetBottom()
                    var builder: InsetsBuilder
                    if (Build.VERSION.SDK_INT >= 30) {
                        builder = InsetsBuilder30(insets)
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        builder = InsetsBuilder29(insets)
                    } else {
                        builder = InsetsBuilder20(insets)
                    }
                    builder.setSystemWindowInsets(
                        Insets.of(
                            i4,
                            d,
                            i5,
                            i6
                        )
                    )
                    result = builder.build()
                }
                val weakHashMap: WeakHashMap<*, *> = ViewCompatState.viewMap
                // Insets that cannot become platform WindowInsets are returned without dispatch. A
                // dispatch that gives back a different object is converted back to the compat
                // type.
                val platformInsets: WindowInsets? = result.toWindowInsets()
                if (platformInsets != null) {
                    val dispatched: WindowInsets = InsetsDispatcher.dispatchApplyWindowInsets(v, platformInsets)
                    if (dispatched != platformInsets) {
                        result = WindowInsetsCompat.toWindowInsetsCompat(dispatched, v)
                    }
                }
                return result
            }

            else -> {
                val coordinatorLayout = value as CoordinatorLayout
                // Insets equal to the stored n are ignored, so a repeat causes no relayout.
                if (coordinatorLayout.n != insets) {
                    coordinatorLayout.n = insets
                    val d3 = insets.getSystemWindowInsetTop() > 0
                    // o records whether there is a top inset for the layout to draw behind.
                    coordinatorLayout.o = d3
                    // The layout skips drawing only when it has neither a top inset nor a
                    // background.
                    coordinatorLayout.setWillNotDraw(!d3 && coordinatorLayout.getBackground() == null)
                    val windowInsets2: WindowInsetsImpl = insets.impl
                    if (!windowInsets2.isConsumed()) {
                        val childCount: Int = coordinatorLayout.childCount
                        for (j in 0 until childCount) {
                            val childAt: View = coordinatorLayout.getChildAt(j)
                            val weakHashMap2: WeakHashMap<*, *> = ViewCompatState.viewMap
                            if (childAt.fitsSystemWindows &&
                                (childAt.layoutParams as ChildLayoutParams).behavior != null &&
                                windowInsets2.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    // Every change of insets ends with a layout pass.
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
        }
    }
    /**
     * Moves the pager held in value's source back by one page, from the item shown on v: item 3
     * asks for page 2. Nothing happens when its r flag is false, and the click counts as handled
     * either way.
     */
    override fun onPreviousClick(v: View): Boolean {
        v as ViewPager2
        val n = v.currentItem
        val i = n - 1
        val viewPager2 = (value as StateHolder).source as ViewPager2
        if (viewPager2.r) {
            viewPager2.b(i)
        }
        return true
    }
    /**
     * Wraps the call in a FieldTagProvider and enqueues the call with a kind 5 CallbackDispatcher
     * around that provider. The same provider is returned, so the caller holds the object the
     * callback reports to.
     */
    override fun wrapContinuation(call: CollectionAddAllKt): Any {
        val compositionFailed: FieldTagProvider = FieldTagProvider(call)
        call.enqueue(CallbackDispatcher(5, compositionFailed))
        return compositionFailed
    }
    override fun getValue(container: ComponentContainer): Any? {
        return value
    }
    /**
     * Throws ClassCastException unless the instance was built with a Type as its value.
     */
    override fun getGenericType(): Type {
        return value as Type
    }
    companion object {
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        public fun buildPacket(
            cachePath: String,
            feedsFlow: Long,
            baseData: PacketHeader,
            directories: Short,
            freeSpace: OaidManager
        ): LibraryTypedHolder {
            val random: SecureRandom =
                SecureRandomProvider.secureRandom
            val markerBytes = ByteArray(1)
            markerBytes[0] = 1
            val codeBytes = ByteArray(2)
            val charAt: Char = cachePath[0]
            codeBytes[0] = (charAt.code and 0xff).toByte()
            codeBytes[1] = (cachePath[1].code and 0xff).toByte()
            val longBytes = ByteArray(8)
            // The long is written little-endian: 0x0102 gives bytes 02 01 followed by six zeros.
            longBytes[0] = (feedsFlow.toByte())
            longBytes[1] = (feedsFlow shr 8).toByte()
            longBytes[2] = (feedsFlow shr 16).toByte()
            longBytes[3] = (feedsFlow shr 24).toByte()
            longBytes[4] = (feedsFlow shr 32).toByte()
            longBytes[5] = (feedsFlow shr 40).toByte()
            longBytes[6] = (feedsFlow shr 48).toByte()
            longBytes[7] = (feedsFlow shr 56).toByte()
            val randomPrefix = ByteArray(2)
            SecureRandomProvider.current().nextBytes(randomPrefix)
            // refresh runs before firstByte, secondByte and data are read, so all three come from
            // the same refreshed state.
            baseData.refresh()
            val firstBytes = ByteArray(1)
            firstBytes[0] = baseData.firstByte
            val secondBytes = ByteArray(1)
            secondBytes[0] = baseData.secondByte
            val dataBytes = baseData.data.copyOf()
            val shortBytes = ByteArray(2)
            shortBytes[0] = (directories.toByte())
            shortBytes[1] = (directories.toInt() shr 8).toByte()
            val randomMiddle = ByteArray(2)
            SecureRandomProvider.current().nextBytes(randomMiddle)
            val emptyBytes = ByteArray(0)
            val zeroBytes = ByteArray(1)
            zeroBytes[0] = 0
            val randomSuffix = ByteArray(4)
            SecureRandomProvider.current().nextBytes(randomSuffix)

            // The parts are joined in this order. Their sizes are 1, 2, 8, 2, 1, 1, the data
            // length, 2, 2, 1, 0 and 4, for 24 plus the data length in all; 16 data bytes give 40.
            val parts = arrayOf(
                markerBytes,
                codeBytes,
                longBytes,
                randomPrefix,
                firstBytes,
                secondBytes,
                dataBytes,
                shortBytes,
                randomMiddle,
                zeroBytes,
                emptyBytes.copyOf(),
                randomSuffix
            )

            var totalSize = 0
            for (part in parts) {
                totalSize += part.size
            }

            var accumulator: ByteArray? = null
            var offset = 0

            for (i in parts.indices) {
                val part = parts[i]

                if (accumulator == null) {
                    // The first part is copied into an array of the full size, zero-padded past
                    // its own length, and each later part is copied in at the running offset.
                    accumulator = part.copyOf(totalSize)
                    offset = part.size
                } else {
                    System.arraycopy(part, 0, accumulator, offset, part.size)
                    offset += part.size
                }
            }

            // The assembled bytes become the value of a kind 11 holder.
            return LibraryTypedHolder(
                11, accumulator
            )
        }
    }
}
