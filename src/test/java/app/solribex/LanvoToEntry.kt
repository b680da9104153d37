package app.solribex

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding2.ButtonPanelBinding
import app.binding2.LanvoToStatusBinding
import app.debounce.MediaUtils
import app.testing.idleUntil
import app.testing.tapAsUser
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

// Test helper: the way into the LanvoTo screens that the LanvoTo tests share.

/**
 * The album list's LanvoTo item, fired by its id: AlbumListFragment hides it and the app offers no other
 * way in. For a connected camera not yet paired, the LanvoTo check opens the pairing page.
 */
fun TopActivity.fireLanvoToItem() {
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    findViewById<Toolbar>(R.id.tool_bar).menu.performIdentifierAction(R.id.action_album_list_4f, 0)
}

/** The pairing page's Pair button: pairing by device code finished, the settings open; their binding. */
fun TopActivity.pairOnThePairingPage(): LanvoToStatusBinding {
    val manager = supportFragmentManager
    assertTrue("pairing page", idleUntil(100) { !MediaUtils.frameRateLoading && manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
    val pair = DataBindingUtil.getBinding<ButtonPanelBinding>(manager.findFragmentByTag("LanvoToPairingFragment")!!.requireView())!!.firstButton
    assertEquals("Pair", pair.text.toString())
    pair.tapAsUser()
    assertTrue("paired", idleUntil(100) { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
    return DataBindingUtil.getBinding(manager.findFragmentByTag("LanvoToSettingFragment")!!.requireView())!!
}

/**
 * The notices the LanvoTo settings show the first time, closed: the upload caution's OK, then the time sync notice's
 * "not now" if it is due, then the recommended cable notice (drawn on its own background) by its OK.
 */
fun TopActivity.closeTheSettingsNotices() {
    val manager = supportFragmentManager
    fun dialog(tag: String) = (manager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }
    val caution = LanvoToErrorDialog.Content.CAUTION_UPLOADING.tagName
    assertTrue(caution, idleUntil(100) { dialog(caution) != null })
    tapRow((dialog(caution) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    val cable = "frame_io_recommended_cable_notice_dialog"
    assertTrue(cable, idleUntil(100) { dialog(cable) != null || dialog("frame_io_time_sync_dialog") != null })
    dialog("frame_io_time_sync_dialog")?.let { tapRow(it.findViewById(R.id.btn_cancel)) }
    assertTrue(cable, idleUntil(100) { dialog(cable) != null })
    val ok = dialog(cable)!!.findViewById<TextView>(R.id.btn_ok)
    assertTrue("the notice's own background", (ok.parent as View).background != null)
    assertEquals("OK", ok.text.toString())
    tapRow(ok)
    assertTrue(idleUntil(100) { manager.findFragmentByTag(cable) == null })
}

/** Taps [row] of the LanvoTo screens once the last tap's guard is over, scrolled to first where its screen scrolls. */
fun tapRow(row: View) {
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
    row.tapAsUser()
}
