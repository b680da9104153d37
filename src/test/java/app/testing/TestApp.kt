package app.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.camera.session.SubscribeStatusHolder
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.BillingClient
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.android.billingclient.api.PlayStoreStandIn
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.top.TopViewModel
import wifi.camera.ui.ServiceViewHolder
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ptpcamera.PtpIpCamera
import subscriptionservice.SubscriptionServiceReplacement
import java.net.InetAddress
import java.time.Duration

// Test helper: the set-up the app's tests share.

/** Runs the main looper until [check] holds (at most [waitMs], 20 s unless given); [stepMs] moves its clock each round, so delayed steps (tap guards) run. */
fun idleUntil(stepMs: Long = 0, waitMs: Long = 20_000, check: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + waitMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).run { if (stepMs > 0) idleFor(Duration.ofMillis(stepMs)) else idle() }
        if (check()) return true
        Thread.sleep(20)
    }
    return false
}

/** The phone on Wi-Fi, as the camera connection and the uploaders require. */
fun onWifi() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The host's part at the process start: Android creates the manifest's content providers before the app runs (Robolectric
 * creates one only when it is first asked for), here androidx.startup's, which starts ProcessLifecycleOwner.
 */
fun startManifestProviders() {
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.belvelia.norvabex.androidx-startup")
}

/** TopActivity past the first run and the notices [seen], on the album list; no tap guard left by an earlier test. */
fun startOnAlbumList(vararg seen: Key): TopActivity {
    MediaUtils.frameRateLoading = false
    // FlowManager is static: a store an earlier test's app opened (its paired cameras) is closed and this app's opened, as a new install has it
    if (runCatching { FlowManager.getContext() }.getOrNull() !== RuntimeEnvironment.getApplication()) {
        FlowManager.destroy()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }
    startManifestProviders()
    val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
    prefs.putBoolean(Key.IS_FIRST.value, true)
    seen.forEach { prefs.putBoolean(it.value, true) }
    prefs.commit()
    val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
    assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("albumList")?.view != null })
    return top
}

/**
 * A user's tap: fails unless the view is shown, enabled and has a width and a height inside the window, and no shown dialog
 * lies over its window (a finger would touch the dialog); the window is
 * drawn (a screen that throws when drawn fails), then a finger goes down and up at the view's centre through the window's
 * root view, and fails unless Android's touch dispatch gives it to the view, a child of it, or the list the row stands in.
 */
fun View.tapAsUser() = touchAsUser(0)

/** A user's long press, the finger held at the view's centre past the long press time ([tapAsUser]'s checks). */
fun View.longPressAsUser() = touchAsUser(android.view.ViewConfiguration.getLongPressTimeout() + 200L)

private fun View.touchAsUser(holdMs: Long) {
    val inWindow = android.graphics.Rect()
    assertTrue("not tappable: $this", isShown && isEnabled && width > 0 && height > 0 &&
        getGlobalVisibleRect(inWindow) && inWindow.width() > 0 && inWindow.height() > 0)
    val root = rootView
    // a shown dialog whose window lies over the view's window (shown after it) takes the finger; a popup lies over all
    if (!root.javaClass.name.endsWith("PopupDecorView")) {
        val shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        val over = shown.drop(shown.indexOfLast { it.window?.decorView === root } + 1).lastOrNull()
        val tag = (over?.ownerActivity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { (it as? DialogFragment)?.dialog === over }?.tag
        assertTrue("a dialog lies over $this: $over ($tag)", over == null)
    }
    root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
    val at = IntArray(2).also { getLocationInWindow(it) }
    val taker = fingerAt(root, at[0] + width / 2f, at[1] + height / 2f, holdMs)
    val reached = generateSequence(taker) { it.parent as? View }.any { it === this } ||
        (parent is android.widget.AdapterView<*> && taker === parent)
    assertTrue("the touch at the centre of $this went to $taker", reached)
    // a list row's click is run after the pressed state's time
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration().toLong()))
}

/** A finger down at ([x], [y]) of [root]'s window, held [holdMs], then up: the view the touch went to (each group's first touch target, from the root down). */
private fun fingerAt(root: View, x: Float, y: Float, holdMs: Long = 0): View? {
    val down = android.os.SystemClock.uptimeMillis()
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    val target = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    var taker: View? = root
    while (taker is ViewGroup) {
        val next = target.get(taker) ?: break
        taker = next.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(next) as View
    }
    if (holdMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
    val up = android.os.SystemClock.uptimeMillis()
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0))
    return taker
}

/**
 * A finger through the window at the centre of [under], a control of the page below this page (where this page is empty);
 * fails unless the touch goes to this page and not to the page under it.
 */
fun View.touchOverAsUser(under: View) {
    assertTrue("$under off screen", under.getGlobalVisibleRect(android.graphics.Rect()))
    val at = IntArray(2).also { under.getLocationInWindow(it) }
    val taker = fingerAt(rootView, at[0] + under.width / 2f, at[1] + under.height / 2f)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("the touch over $under went to $taker", generateSequence(taker) { it.parent as? View }.any { it === this })
}

/** The Bonjour record of the stand-in [camera] on 127.0.0.1, with its [guid] if given. */
fun cameraService(camera: PtpIpCamera, guid: String? = null) = NsdServiceInfo().apply {
    serviceName = "camera"
    host = InetAddress.getByName("127.0.0.1")
    port = camera.port
    guid?.let { setAttribute("guid", it) }
}

/**
 * [startOnAlbumList] past the camera notices, then paired with [camera] and connected ([pairWith]), the wait notice closed by
 * its OK; with [importOffer] (the phone's storage known) the connection's import offer shows over it and is declined first.
 */
fun startConnectedTo(camera: PtpIpCamera, importOffer: Boolean = false): TopActivity {
    val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
    top.pairWith(camera)
    assertTrue("tap guard", idleUntil(100) { !MediaUtils.frameRateLoading })
    if (importOffer) {
        assertTrue("import offer", idleUntil(100) { (top.supportFragmentManager.findFragmentByTag("confirm_dialog_download") as? DialogFragment)?.dialog != null })
        ((top.supportFragmentManager.findFragmentByTag("confirm_dialog_download") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tapAsUser()
    }
    (top.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") as DialogFragment).dialog!!.findViewById<View>(R.id.ok_text_view).tapAsUser()
    return top
}

/** The bar's overflow button (the three dots). */
fun Toolbar.overflowButton(): View = generateSequence(listOf<View>(this)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
    .flatten().first { it.javaClass.name.endsWith("OverflowMenuButton") }

/** The bar's navigation button (its back, close or menu icon). */
fun Toolbar.navigationButton(): View = (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }

/** The album list's toolbar menu button opens the app menu: its view. */
fun TopActivity.openAppMenu(): View {
    val toolbar = findViewById<Toolbar>(R.id.tool_bar)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    toolbar.navigationButton().tapAsUser()
    assertTrue(idleUntil { supportFragmentManager.findFragmentByTag("app_menu")?.view != null })
    return supportFragmentManager.findFragmentByTag("app_menu")!!.requireView()
}

/** The list of the menu popup open on screen (the toolbar's overflow or a submenu of it), if any. */
fun openMenuList(): ListView? {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
    return views.filterIsInstance<View>().filter { it.javaClass.name.endsWith("PopupDecorView") }.mapNotNull { list(it) }.lastOrNull()
}

/** The items of the open menu popup by list position (a submenu's title row is none), opening the [bar]'s overflow first as a user does when none is open. */
private fun android.app.Activity.menuRows(bar: Int = R.id.tool_bar): Map<Int, MenuItem> {
    if (openMenuList() == null) findViewById<Toolbar>(bar).overflowButton().tapAsUser()
    idleUntil { (openMenuList()?.childCount ?: 0) > 0 }
    val list = openMenuList() ?: return emptyMap()
    return (0 until list.adapter.count).mapNotNull { p -> (list.adapter.getItem(p) as? MenuItem)?.let { p to it } }.toMap()
}

/** A user's pick on a drop-down list: the spinner tapped, then its open drop-down's row titled [title]. */
fun android.widget.Spinner.pickAsUser(title: String) {
    tapAsUser()
    assertTrue("drop-down open", idleUntil { (openMenuList()?.childCount ?: 0) > 0 })
    val list = openMenuList()!!
    val position = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == title }
    assertTrue("no row $title", position != null)
    val row = list.getChildAt(position!! - list.firstVisiblePosition)
    assertTrue("row $title shown", row != null && row.isShown && row.width > 0 && row.height > 0)
    row.tapAsUser()
    idleUntil { openMenuList() == null }
}

/** The titles the toolbar's overflow shows (it is closed again). */
fun TopActivity.overflowTitles(): List<String> =
    menuRows().values.map { it.title.toString() }.also { findViewById<Toolbar>(R.id.tool_bar).hideOverflowMenu(); idleUntil { openMenuList() == null } }

/** Taps the row titled [title] of the open menu popup (a row's menu, or the toolbar [bar]'s overflow, opened first when none is open). */
fun android.app.Activity.tapMenuRow(title: String, bar: Int = R.id.tool_bar) {
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    val rows = menuRows(bar)
    val position = rows.entries.firstOrNull { it.value.title.toString() == title }?.key
    assertTrue("no row $title in " + rows.values.map { it.title }, position != null && rows.getValue(position).isEnabled)
    val list = openMenuList()!!
    list.getChildAt(position!! - list.firstVisiblePosition).tapAsUser()
    idleUntil { true }
}

/** The subscription service stand-in, the app's API base URL set to it. */
fun startSubscriptionService(): SubscriptionServiceReplacement =
    SubscriptionServiceReplacement().start().also { System.setProperty("subscription.api.url", it.baseUrl) }

/** Stops the service and clears the base URL setting. */
fun SubscriptionServiceReplacement.stopAndClear() {
    stop()
    System.clearProperty("subscription.api.url")
}

/** The NSD host's part: [camera] is found on the network and resolved, its record giving its GUID and the app mode [apps] (NSPP pairing, NSCC connect). */
fun cameraFound(camera: PtpIpCamera, apps: String) {
    val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
    val found = NsdServiceInfo().apply { serviceName = "camera"; serviceType = "_ptp._tcp." }
    nsd.getDiscoveryListeners("_ptp._tcp.").orEmpty().forEach { it.onServiceFound(found) }
    // the framework drops a resolve listener once it has answered it
    val answered = nsd.javaClass.getDeclaredMethod("removeResolveListener", NsdManager.ResolveListener::class.java).apply { isAccessible = true }
    nsd.getResolveListeners(found).orEmpty().forEach {
        answered.invoke(nsd, it)
        it.onServiceResolved(cameraService(camera, "0123456789abcdef").apply { serviceType = "_ptp._tcp."; setAttribute("apps", apps) })
    }
}

/** The NSD host's part: the camera's service leaves the network (as when the camera changes its app mode). */
fun cameraLost() {
    val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
    nsd.getDiscoveryListeners("_ptp._tcp.").orEmpty().forEach { it.onServiceLost(NsdServiceInfo().apply { serviceName = "camera"; serviceType = "_ptp._tcp." }) }
}

/**
 * The Wi-Fi item's icon opens the pairing screen, [camera] is found in pairing mode and its row in the detected list tapped;
 * once paired, the camera comes back in connect mode and the app connects. The row is returned for its text.
 */
fun TopActivity.pairWith(camera: PtpIpCamera): String {
    MediaUtils.frameRateLoading = false
    findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.wifi).actionView!!.tapAsUser()
    assertTrue("pairing screen", idleUntil { supportFragmentManager.findFragmentByTag("pairing")?.isResumed == true })
    cameraFound(camera, "NSPP")
    val list = findViewById<RecyclerView>(R.id.recycler_detected_camera)
    assertTrue("detected camera listed", idleUntil(100) { list.childCount == 1 && !MediaUtils.frameRateLoading })
    val row = (list.getChildViewHolder(list.getChildAt(0)) as ServiceViewHolder).nameView
    val name = row.text.toString()
    assertTrue("name shown whole", row.width >= row.paint.measureText(name))
    row.tapAsUser()
    assertTrue("paired", idleUntil(100) { viewModel.wifiConnectState == TopViewModel.WifiConnectState.WAIT_CONNECT_TO_CAMERA })
    cameraLost()
    cameraFound(camera, "NSCC")
    assertTrue("connected", idleUntil(100) { viewModel.wifiConnectState == TopViewModel.WifiConnectState.CONNECTED && viewModel.cameraName.isNotEmpty() })
    return name
}

/**
 * The test's own purchase, recorded in the Play billing stand-in; the app reads it by its own path: the album list's add
 * button shows the unpaid plan's notice, its button the subscription screen, whose purchase button asks Play billing.
 * Back on the album list, the stand-in's record goes (the app holds the purchase), so the next test starts unpaid.
 */
fun TopActivity.subscribe() {
    if ((viewModel.billingUseCase as SubscribeStatusHolder).statusLiveData.value == SubscribeStatus.SUBSCRIBED) return // bought earlier in the test
    PlayStoreStandIn.recordPurchase(SubscribeStatusHolder.PRODUCT_ID.id, BillingClient.ProductType.SUBS, System.currentTimeMillis())
    assertTrue("tap guard", idleUntil(100) { !MediaUtils.frameRateLoading })
    supportFragmentManager.findFragmentByTag("albumList")!!.requireView().findViewById<View>(R.id.album_list_button4_4).tapAsUser()
    assertTrue("plan notice", idleUntil { supportFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } })
    val notice = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
    (notice.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
    assertTrue("subscription screen", idleUntil { supportFragmentManager.findFragmentByTag("subscription")?.isResumed == true })
    val screen = supportFragmentManager.findFragmentByTag("subscription")!!.requireView()
    val purchase = screen.findViewById<View>(R.id.subscription_purchase)
    // a swipe up brings the purchase button, below the plan's texts, into view
    generateSequence(purchase.parent as? View) { it.parent as? View }.filterIsInstance<androidx.core.widget.NestedScrollView>().first().scrollTo(0, purchase.bottom)
    idleUntil { true }
    purchase.tapAsUser()
    assertTrue("subscribed", idleUntil { (viewModel.billingUseCase as SubscribeStatusHolder).statusLiveData.value == SubscribeStatus.SUBSCRIBED })
    assertTrue("tap guard", idleUntil(100) { !MediaUtils.frameRateLoading })
    onBackPressedDispatcher.onBackPressed()
    assertTrue(idleUntil { supportFragmentManager.findFragmentByTag("subscription") == null })
    PlayStoreStandIn.clear()
}

/** The app menu's row [row] (scrolled to) tapped, the menu opened first unless open; the activity the app starts from it is then started as the host starts it, and returned. */
fun <T : android.app.Activity> TopActivity.startFromAppMenu(row: Int, activity: Class<T>): T {
    val menu = supportFragmentManager.findFragmentByTag("app_menu")?.view ?: openAppMenu()
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    // the user scrolls the menu to the row
    menu.findViewById<View>(row).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); shadowOf(Looper.getMainLooper()).idle(); tapAsUser() }
    val started = shadowOf(this).nextStartedActivity
    assertTrue("started $started", started?.component?.className == activity.name)
    return Robolectric.buildActivity(activity, started).setup().get()
}
