package app.autocapture

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import app.testing.tapAsUser
import app.testing.tapMenuRow
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/** Runs the main looper until check holds (at most 15 s). */
internal fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check = check)

/** The waiting dialog ("progress_dialog") the app shows until the camera answers has gone, as the user waits for it. */
internal fun TopActivity.progressGone() = idleUntil { supportFragmentManager.findFragmentByTag("progress_dialog") == null }

/** The shown dialog of the dialog fragment with [tag]. */
internal fun TopActivity.shownDialog(tag: String): android.app.Dialog {
    assertTrue(tag, idleUntil { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
    return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
}

/**
 * The album list's Options row of the toolbar's overflow, then the remote item [title] of its submenu, which the album
 * list shows for the remote-capable model ("Remote mode", or "Stop remote mode" while remote mode is on): tapped.
 */
internal fun TopActivity.tapRemoteItem(title: String = "Remote mode") {
    tapMenuRow("Options")
    tapMenuRow(title)
    assertTrue(idleUntil { !MediaUtils.frameRateLoading }) // the remote item's tap guard is over
}

/** The shown text view of this dialog or screen that reads [text]. */
internal fun View.shownText(text: String): View {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(this) ?: throw AssertionError("no shown text \"$text\"")
}

/** The button under this view's shown word [word] (the word lies on it and takes no touch; the button does). */
internal fun View.buttonUnderWord(word: String): View = shownText(word).let { w ->
    (w.parent as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.first { it.isClickable && it.left == w.left && it.top == w.top }
}

/**
 * The set-up the remote tab bar's tests share: TopActivity past its first-start screens, connected
 * to the stand-in camera as the remote-capable model, and remote mode started as a user starts it the
 * first time: the album list's remote item, the auto-capture caution's OK, the remote tab notice's
 * "do not show again" and OK. The remote tab bar comes from that start.
 */
internal fun startWithRemoteTabBar(camera: PtpIpCamera, importOffer: Boolean = false): TopActivity {
    camera.setModel("Z 9") // the one remote-capable model
    app.testing.onWifi() // the phone is on the camera's Wi-Fi network
    val top = app.testing.startConnectedTo(camera, importOffer) // paired and connected from the pairing screen
    assertTrue("remote supported", idleUntil { top.viewModel.isRemoteSupported && top.viewModel.isCameraConnected.value == true })
    top.tapRemoteItem()
    top.shownDialog("auto_capture_caution_dialog").window!!.decorView.shownText("OK").tapAsUser()
    val notice = top.shownDialog("remote_mode_tab_info_dialog")
    notice.findViewById<CheckBox>(R.id.checkbox).tapAsUser()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    notice.findViewById<View>(R.id.dialog_destroy).tapAsUser()
    val manager = top.supportFragmentManager
    assertTrue("tab bar", idleUntil { manager.findFragmentByTag("AutoCaptureTagBar")?.view != null })
    return top
}

/** The remote tab bar's auto-capture tab opens the auto capture screen ("AcFragment"). */
internal fun openAutoCaptureScreen(top: TopActivity) {
    val manager = top.supportFragmentManager
    assertTrue(idleUntil { !MediaUtils.frameRateLoading }) // the tap guard of the last tap is over
    manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<android.view.View>(com.belvelia.norvabex.R.id.autocapture_mode_tab).tapAsUser()
    assertTrue(idleUntil { manager.findFragmentByTag("AcFragment")?.view != null })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
