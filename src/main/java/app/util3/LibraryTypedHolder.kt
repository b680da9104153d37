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
 * kotlin-reflect protobuf rope and class metadata, AppCompat menu presenter) that the minifier had
 * merged into TypedHolder, kept by their kind numbers. They belong to the library internals, which
 * stay out of the build (see README).
 */
class LibraryTypedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : MenuPresenterCallback {
    /**
     * Kind 8 builds a memory cache. Any other kind builds a W7_2 under the id
     * "shared-installation-id".
     */
    constructor(context: Context, i: Int) : this(i, null) {
        when (i) {
            8 -> {
                val sb = com.squareup.picasso.H_2.a
                var maxMemory: Int
                val activityManager = context.getSystemService("activity") as ActivityManager
                // Apps that ask for a large heap size the cache from largeMemoryClass instead of
                // memoryClass.
                maxMemory =
                    if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                // The cache gets a seventh of the class in bytes. For 256 MB: 1048576 * 256 / 7 =
                // 38347922. Long math is needed because 1048576 * 2048 overflows Int.
                maxMemory = (1048576L * maxMemory / 7L).toInt()
                value = com.squareup.picasso.m_2(maxMemory)
            }

            else -> {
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
     * Only 12 and 19 set value. Any other kind leaves it null.
     */
    constructor(i: Int) : this(i, null) {
        when (i) {
            12 -> {
                value = Stack<kotlin.reflect.jvm.internal.impl.protobuf.e_2>()
            }

            19 -> {
                value = Handler.createAsync(Looper.getMainLooper())
            }
        }
    }
    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        // Closing a submenu closes the whole menu tree from its root before the callback e hears
        // about it.
        if (menu is SubMenuBuilder) {
            menu.rootMenu.getRootMenu().close(false)
        }
        (value as androidx.appcompat.widget.k_2).e?.onCloseMenu(
            menu,
            allMenusAreClosing
        )
    }
    /**
     * Balances a rope. Leaves (j() true) are pushed or merged into the stack top, D_2 nodes are
     * walked left child then right, and any other type throws.
     */
    fun appendRope(byteString: kotlin.reflect.jvm.internal.impl.protobuf.e_2) {
        if (byteString.j()) {
            val size = byteString.size()
            val binarySearch = kotlin.reflect.jvm.internal.impl.protobuf.D_2.h
            var depthIndex: Int
            val searchResult = Arrays.binarySearch(binarySearch, size)
            depthIndex = searchResult
            // A negative binarySearch result becomes insertion point minus one, the last entry
            // below size. If entries 3 and 5 sit at indexes 3 and 4, size 4 gives -5, which
            // becomes 3.
            if (depthIndex < 0) {
                depthIndex += 1
                depthIndex = -depthIndex - 1
            }
            val binarySearch2 = binarySearch[depthIndex + 1]
            val value2 = this.value
            value2 as Stack<kotlin.reflect.jvm.internal.impl.protobuf.e_2>
            if (!value2.isEmpty()) {
                // Merging happens only when the top piece is shorter than the next threshold.
                // Otherwise the leaf is pushed as is.
                if (value2.peek().size() < binarySearch2) {
                    var savedBasePath: kotlin.reflect.jvm.internal.impl.protobuf.e_2 = value2.pop()
                    while (!value2.isEmpty()) {
                        if (value2.peek().size() >= binarySearch[depthIndex]) {
                            break
                        }
                        val pop2 = value2.pop()
                        // The popped piece goes first, so the original byte order is kept while
                        // folding.
                        savedBasePath = kotlin.reflect.jvm.internal.impl.protobuf.D_2(pop2, savedBasePath)
                    }
                    var newBasePath = kotlin.reflect.jvm.internal.impl.protobuf.D_2(savedBasePath, byteString)
                    // Keeps folding until the stack top is at least the threshold above the
                    // combined length.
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
                    value2.push(newBasePath)
                    return
                }
            }
            value2.push(byteString)
            return
        }
        if (byteString is kotlin.reflect.jvm.internal.impl.protobuf.D_2) {
            val k2: kotlin.reflect.jvm.internal.impl.protobuf.D_2 = byteString
            appendRope(k2.c)
            val secondRootText = k2.d
            appendRope(secondRootText)
            return
        }
        val rootText = byteString.javaClass
        throw IllegalArgumentException(
            "Has a new type of ByteString been created? Found ${rootText}"
        )
    }
    fun loadClassMetadata(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): MultiCallback? {
        // Nested classes use '$' in binary names: package "a.b" plus "Outer.Inner" gives
        // "a.b.Outer$Inner". The root package adds no prefix.
        val fallback: String =
            StringUtils.replace(classId.relativeClassName.unsafe.fqName, '.', '$')
        val packageName: FqName = classId.packageFqName
        val className = if (!packageName.unsafe.isRoot()) packageName.toString() + "." + fallback else fallback
        val loadedClass = X4_2.a(value as ClassLoader, className)
        if (loadedClass != null) {
            val binaryClass = Y4_2.a(loadedClass)
            if (binaryClass != null) {
                return MultiCallback(4, binaryClass)
            }
        }
        // Null when the class can't be loaded or Y4_2 yields nothing for it.
        return null
    }
    public fun reportLatency(category: zzpp, stats: P7_2) {
        val eventBuilder = LogEventBuilder().also { builder ->
            val f = stats.a
            val f2 = stats.b
            // Both timestamps must be set. A zero in either throws IllegalStateException.
            if (f == 0L) {
                throw IllegalStateException()
            } else if (f2 == 0L) {
                throw IllegalStateException()
            } else {
                val h = LatencyEvent(6, false).apply {
                    // The mask clears the sign bit, so the duration is never negative: 7 - 10 = -3
                    // is stored as 9223372036854775805.
                    duration = 0x7FFFFFFFFFFFFFFFL and (f2 - f)
                }
                val zzf = stats.c
                // Each stats block gets c set to true before its snapshot is taken.
                zzf.c = true
                h.firstStats = zzbd.zzg(zzf.a, zzf.b)

                val zzf2 = stats.d
                zzf2.c = true
                h.secondStats = zzbd.zzg(zzf2.a, zzf2.b)

                val zzf3 = stats.e
                zzf3.c = true
                h.thirdStats = zzbd.zzg(zzf3.a, zzf3.b)

                val i = stats.f
                // Status is copied only when nonzero, so a zero keeps the event's default.
                if (i != 0) {
                    h.status = i
                }
                builder.latencyEvent = b7_2(h)
            }
        }
        val wrapperPrefs = MultiTypeHolder.forWrapper(eventBuilder)
        val logger = value as W7_2
        // Logging runs on BackgroundExecutor so the caller does not wait for it.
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
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter: androidx.appcompat.widget.k_2 = value as androidx.appcompat.widget.k_2
        // Returns false for the presenter's own menu c. Any other menu must be a SubMenuBuilder
        // with an item, otherwise a cast or null check throws.
        return if (menu === presenter.c) {
            false
        } else {
            val subMenu: SubMenuBuilder = menu as SubMenuBuilder
            subMenu.item!!
            // Returns false when no callback e is set.
            presenter.e?.onOpenSubMenu(menu) ?: false
        }
    }
}
