package app.util3

import android.graphics.Rect
import android.os.Build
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
import callback.MessageCallback
import app.protocol.PacketHeader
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
import androidx.databinding.adapters.TextViewBindingAdapter
import app.util.collections.CollectionUtils

import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp

import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.ArrayList
import java.util.WeakHashMap

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * The meaning of value depends on kind, and each method casts value to the one type it expects.
 * Calling a method on a holder built for another kind fails with ClassCastException.
 */
public open class TypedHolder(@JvmField val kind: Int, @JvmField public var value: Any?) :
    AutoCaptureModeMapping, InsetsListener, o1, ViewCommand, androidx.databinding.h,
    MessageCallback, ComponentFactory, TypedCallback {
    /**
     * Kind 16 keeps the handler. The cache argument is not used.
     */
    public constructor(cache: BoundedCache, handler: CameraConnectionHandler) : this(16, handler)

    /**
     * Kind 7 keeps the group's overlay, not the group itself.
     */
    constructor(group: ViewGroup) : this(7, group.overlay)

    /**
     * Copies the name field's text into the view model. Nothing is written when viewModel is null.
     */
    override fun D() {
        val binding = value as ItemFormBinding
        val text: String = TextViewBindingAdapter.getTextString(binding.nameInput)
        binding.viewModel?.nameData?.value = text
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            1 -> {
                // The incoming insets are returned unchanged unless the top inset passed on (d)
                // differs from the original.
                var result = insets
                val systemWindowInsetTop = insets.getSystemWindowInsetTop()
                val delegate = value as androidx.appcompat.app.v_2
                var d = insets.getSystemWindowInsetTop()
                var guardVisible = false
                val actionModeView = delegate.v
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams =
                        delegate.v.layoutParams as ViewGroup.MarginLayoutParams
                    var paramsChanged: Boolean
                    // Margins follow the insets only while v is shown. A hidden v only gets its
                    // top margin reset to 0.
                    if (delegate.v.isShown) {
                        // Both Rects are created once and reused on later passes.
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
                        val method: Method? = w1_2.a
                        // When the reflective method is missing or throws, currentInsets keeps the
                        // raw system insets.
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
                        val rootInsets: WindowInsetsCompat? = RootInsetsHelper.getRootWindowInsets(delegate.A)
                        val rootLeft: Int = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                        val rootRight: Int = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                        // Margins are compared first so setLayoutParams runs only on a real
                        // change, avoiding extra layout passes.
                        if (layoutParams.topMargin == topValue && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                            paramsChanged = false
                        } else {
                            layoutParams.topMargin = topValue
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            paramsChanged = true
                        }
                        val context = delegate.k
                        // The guard view is created once, as GONE, spanning the width (-1), as
                        // tall as the top margin, with gravity 51 (TOP or LEFT).
                        if (topValue > 0 && delegate.D == null) {
                            delegate.D = View(context)
                            delegate.D.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            delegate.A.addView(delegate.D, -1, params)
                        } else {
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
                        // While a guard exists and L is false, the guard absorbs the top inset and
                        // children are told it is 0.
                        if (!delegate.L && guardVisible) {
                            d = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        paramsChanged = true
                    } else {
                        paramsChanged = false
                    }
                    if (paramsChanged) {
                        delegate.v.setLayoutParams(layoutParams)
                    }
                }
                // The guard is hidden whenever v is missing, hidden, or lacks margin params,
                // because guardVisible stays false then.
                val guard = delegate.D
                if (guard != null) {
                    guard.setVisibility(if (!guardVisible) 8 else 0)
                }
                // Insets are rebuilt only when the top changed, using the builder that matches the
                // running API level.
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
                val platformInsets: WindowInsets? = result.toWindowInsets()
                if (platformInsets != null) {
                    val dispatched: WindowInsets = InsetsDispatcher.dispatchApplyWindowInsets(v, platformInsets)
                    // Dispatched insets are wrapped again only when the child returned a different
                    // object.
                    if (dispatched != platformInsets) {
                        result = WindowInsetsCompat.toWindowInsetsCompat(dispatched, v)
                    }
                }
                return result
            }

            else -> {
                val coordinatorLayout = value as CoordinatorLayout
                // Identical insets are ignored, so layout is requested only on a change.
                if (coordinatorLayout.n != insets) {
                    coordinatorLayout.n = insets
                    val d3 = insets.getSystemWindowInsetTop() > 0
                    coordinatorLayout.o = d3
                    // The layout draws when there is a top inset to paint or a background.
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
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
        }
    }

    override fun onPreviousClick(v: View): Boolean {
        v as ViewPager2
        // The target is one before v's current item, so item 0 gives -1. It is applied to the
        // pager held in value, and only while r is set.
        val n = v.currentItem
        val i = n - 1
        val viewPager2 = (value as StateHolder).source as ViewPager2
        if (viewPager2.r) {
            viewPager2.b(i)
        }
        // Always reports the click as handled, even when the page does not change.
        return true
    }

    override fun onStatus(status: Int) {
        // Status updates need no handling here.
    }

    override fun wrapContinuation(call: CollectionAddAllKt): Any {
        // The returned object is the same one the enqueued dispatcher reports to.
        val compositionFailed: FieldTagProvider = FieldTagProvider(call)
        call.enqueue(CallbackDispatcher(5, compositionFailed))
        return compositionFailed
    }

    override fun getValue(container: ComponentContainer): Any? {
        return value
    }

    override fun onResponse(xml: String?) {
        var list: ArrayList<NotificationMessageInfoTemp>? = ArrayList<NotificationMessageInfoTemp>()
        val document: Document? = BoundedCache.parseDocument(xml)
        if (document != null) {
            val documentElement: Element = document.documentElement
            val ruleNames = arrayOf("messageList", "messageResource", "messageLang", "messageUrl")
            if (documentElement.nodeName == ruleNames[0]) {
                val childNodes: NodeList = documentElement.childNodes
                val length = childNodes.length
                // Any unexpected element discards the whole list
                resources@ for (i in 0 until length) {
                    // Type 1 is ELEMENT_NODE, so whitespace text and comments are skipped at every
                    // level.
                    if (childNodes.item(i).nodeType.toInt() == 1) {
                        if (childNodes.item(i).nodeName == ruleNames[1]) {
                            val childNodes2: NodeList = childNodes.item(i).childNodes
                            val length2 = childNodes2.length
                            for (j in 0 until length2) {
                                if (childNodes2.item(j).nodeType.toInt() == 1) {
                                    if (childNodes2.item(j).nodeName == ruleNames[2]) {
                                        val childNodes3: NodeList = childNodes2.item(j).childNodes
                                        val length3 = childNodes3.length
                                        for (k in 0 until length3) {
                                            if (childNodes3.item(k).nodeType.toInt() == 1) {
                                                if (childNodes3.item(k).nodeName == ruleNames[3]) {
                                                    val element: Node = childNodes3.item(k)
                                                    val getAttribute: Element = element as Element
                                                    val notificationMessageInfoTemp =
                                                        NotificationMessageInfoTemp()
                                                    notificationMessageInfoTemp.setLangCode(
                                                        getAttribute.getAttribute(
                                                            "lang"
                                                        )
                                                    )
                                                    notificationMessageInfoTemp.setMessageId(
                                                        getAttribute.getAttribute(
                                                            "id"
                                                        )
                                                    )
                                                    notificationMessageInfoTemp.messageListTdate =
                                                        getAttribute.getAttribute("releaseDate")
                                                    notificationMessageInfoTemp.setMessageListTitle(
                                                        getAttribute.getAttribute(
                                                            "messageTitle"
                                                        )
                                                    )
                                                    notificationMessageInfoTemp.setUrl(getAttribute.textContent)
                                                    // list is never null here, because every null
                                                    // assignment leaves the loop at once.
                                                    list!!.add(notificationMessageInfoTemp)
                                                } else {
                                                    list = null
                                                    break@resources
                                                }
                                            }
                                        }
                                    } else {
                                        list = null
                                        break@resources
                                    }
                                }
                            }
                        } else {
                            list = null
                            break@resources
                        }
                    }
                }
            } else {
                list = null
            }
        } else {
            list = null
        }
        // Nothing is posted when parsing failed or the structure was wrong. A messageList with no
        // entries still posts an empty list.
        if (list != null) {
            val messages = CollectionUtils.toList(list)
            val viewModel = (value as CameraConnectionHandler).viewModel
            // Results go to the UI thread because this callback may run elsewhere.
            viewModel.activity.runOnUiThread(NotificationSyncTask(viewModel, messages, 0))
        }
    }

    override fun getGenericType(): Type {
        return value as Type
    }

    companion object {
        /**
         * Layout: 1 marker byte, 2 code bytes, 8 feedsFlow bytes, 2 random, first, second, data, 2
         * directories bytes, 2 random, a 0 byte and 4 random. That totals 24 + data.size bytes.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        public fun buildPacket(
            cachePath: String,
            feedsFlow: Long,
            baseData: PacketHeader,
            directories: Short,
            freeSpace: OaidManager
        ): TypedHolder {
            val random: SecureRandom =
                SecureRandomProvider.secureRandom
            val markerBytes = ByteArray(1)
            markerBytes[0] = 1
            val codeBytes = ByteArray(2)
            // cachePath needs at least two chars or indexing throws. Only the low 8 bits of each
            // char are kept.
            val charAt: Char = cachePath[0]
            codeBytes[0] = (charAt.code and 0xff).toByte()
            codeBytes[1] = (cachePath[1].code and 0xff).toByte()
            val longBytes = ByteArray(8)
            // Little-endian: feedsFlow 0x0102 gives 02 01 00 00 00 00 00 00.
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
            // refresh runs before the header bytes and data are read, so the packet carries the
            // refreshed values.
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

            // The total is summed first so the first part's copyOf gives an array of full length.
            // Later parts are copied in at the running offset.
            var totalSize = 0
            for (part in parts) {
                totalSize += part.size
            }

            var accumulator: ByteArray? = null
            var offset = 0

            for (i in parts.indices) {
                val part = parts[i]

                if (accumulator == null) {
                    accumulator = part.copyOf(totalSize)
                    offset = part.size
                } else {
                    System.arraycopy(part, 0, accumulator, offset, part.size)
                    offset += part.size
                }
            }

            // Kind 11 holds the assembled byte array.
            return TypedHolder(
                11, accumulator
            )
        }
    }
}
