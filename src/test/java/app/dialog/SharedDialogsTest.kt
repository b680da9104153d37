/*
 * Drives two shared dialogs through the real app. One test starts with the camera connected and
 * opens the pairing screen's Disconnect confirm, checking that Back leaves it up and that its
 * Cancel closes it without forgetting the camera. The other seeds two camera settings, renames one
 * to the other's name through the settings list's row menu, and checks that the same-name alert's
 * OK closes it and both names remain. Each tap waits first for MediaUtils.frameRateLoading to
 * clear, and dialogs are found by their fragment tags.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.camera.menu.CameraSettingTemp
import app.realm.store.SettingsRepository
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.testing.idleUntil
import app.testing.startConnectedTo
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import wifi.camera.ui.WifiConnectFragment
import java.time.Duration

/** The shared dialogs as the app shows them, with the camera paired and connected. */
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {
    private val camera = PtpIpCamera(0)

    /**
     * The camera is stopped after each test, whether it passed or failed.
     */
    @After
    fun tearDown() = camera.stop()

    /**
     * Back goes to the dialog itself as a down event followed by an up event, since a Dialog
     * tracks Back on key down and acts on key up, so a lone event would not count as a press.
     */
    private fun pressBack(dialog: DialogFragment) {
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idleUntil { true }
    }

    /**
     * Waits for the fragment with this tag to be a DialogFragment whose dialog is showing, failing
     * with the tag as the message otherwise, then returns it.
     */
    private fun TopActivity.dialog(tag: String): DialogFragment {
        assertTrue(tag, idleUntil(100) { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** The pairing screen's Disconnect asks first (the caution confirm): Back keeps it, its Cancel keeps the camera. */
    @Test
    fun theDisconnectConfirmStaysOnBackAndItsCancelKeepsTheCamera() {
        val top = startConnectedTo(camera)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        top.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.wifi).actionView!!.tapAsUser()
        assertTrue("pairing screen", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("pairing")?.isResumed == true })
        val pairing = top.supportFragmentManager.findFragmentByTag("pairing") as WifiConnectFragment
        // Kept so the end of the test can check that the camera service is unchanged after Cancel.
        val connected = pairing.viewModel.bonjourService
        assertTrue(connected != null)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        val disconnect = pairing.requireView().findViewById<View>(R.id.text_disconnect)
        disconnect.requestRectangleOnScreen(android.graphics.Rect(0, 0, disconnect.width, disconnect.height), true) // the user scrolls to it
        idleUntil { true }
        disconnect.tapAsUser()

        val caution = top.dialog("caution_confirm_dialog")
        val view = caution.requireDialog()
        assertEquals("Forget this camera?", view.findViewById<TextView>(R.id.caution_message).text.toString())
        assertEquals("OK", view.findViewById<TextView>(R.id.btn_caution_ok).text.toString())
        pressBack(caution)
        // Back must not dismiss the confirm: its fragment is still there afterwards.
        assertTrue(top.supportFragmentManager.findFragmentByTag("caution_confirm_dialog") != null)
        view.findViewById<TextView>(R.id.btn_ng).tapAsUser()
        assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("caution_confirm_dialog") == null })
        // Cancel closes the confirm and leaves the same service as before, so the camera is kept.
        assertEquals(connected, pairing.viewModel.bonjourService)
    }

    /** The camera settings row's Rename to a name another row has: the same-name alert's button says what it does and keeps the name. */
    @Test
    fun aRenameToATakenNameIsRefusedByTheSameNameAlert() {
        MediaUtils.paused = false // the popups' flag, as a fresh process has it
        val repository = SettingsRepository(0)
        // Two settings are seeded with the names the rename will clash on: Forest is renamed to
        // Beach.
        listOf("Beach", "Forest").forEach { repository.saveCameraSetting(CameraSettingTemp("", it, "$it.BIN", byteArrayOf(1))) }
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        top.tapMenuRow("Options")
        top.tapMenuRow("Camera settings")
        // Both lookups are lambdas so each call looks again at the current fragment, list and
        // children, which can change between calls.
        val list = { top.supportFragmentManager.findFragmentByTag("camera_menu")?.view?.findViewById<RecyclerView>(R.id.listCamera) }
        // The row is picked by its name text, not by its position in the list.
        val row = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name_view).text == "Forest" } } }
        assertTrue(idleUntil(100) { row() != null && !MediaUtils.frameRateLoading })
        row()!!.findViewById<View>(R.id.menu_view_20e).tapAsUser()
        top.tapMenuRow("Rename")
        val input = top.dialog("text_input_dialog").requireDialog()
        // The field is tapped before its text is set to the taken name.
        input.findViewById<TextView>(R.id.edit_input).run { tapAsUser(); text = "Beach" }
        input.findViewById<View>(R.id.text_ok).tapAsUser()

        // The same-name alert is an AlertDialog, so its button is taken as its positive button.
        val ok = (top.dialog("confirm_dialog").requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("OK", ok.text.toString())
        ok.tapAsUser()
        assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog") == null })
        // Only these two names are compared, so other saved settings do not matter; both still
        // appear once each, so Forest kept its name.
        assertEquals(listOf("Beach", "Forest"), repository.getAllSettings().map { it.name }.filter { it == "Beach" || it == "Forest" }.sorted())
    }
}
