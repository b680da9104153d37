package app.album

import app.testing.navigationButton
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.autocapture.idleUntil
import app.backend.CredentialStore
import app.backend.FakeAndroidKeyStore
import app.camera.ErrorDialogParams
import app.solribex.closeTheSettingsNotices
import app.solribex.fireLanvoToItem
import app.solribex.pairOnThePairingPage
import app.solribex.tapRow
import app.testing.tapMenuRow
import app.testing.tapAsUser
import app.testing.onWifi
import app.testing.startConnectedTo
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.top.TopActivity
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ptpcamera.PtpIpCamera

/**
 * Pairing reached from the album list: in remote mode (the camera's live view running) the album list's LanvoTo item asks to
 * stop the running process first; confirmed, the process stops and the LanvoTo check (RepeatOnResumedTask ->
 * LanvoToCheckTask) connects the cloud use case with the camera's model, serial and firmware and opens the pairing
 * page for a camera not yet paired, the settings for a paired one.
 */
@RunWith(RobolectricTestRunner::class)
class LanvoToCheckTest {
    private val camera = PtpIpCamera(0)
    private val cloud = CloudServer.server // the cloud client's base URL points at it
    private lateinit var top: TopActivity
    private val manager get() = top.supportFragmentManager

    @After
    fun tearDown() = camera.stop()

    /** TopActivity past its first start, the stand-in camera of [model] paired and connected (its model, serial and firmware learnt). */
    private fun connect(model: String = "Z 9") {
        camera.setModel(model) // "Z 9" is the one remote-capable model
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        onWifi() // the phone is on the camera's Wi-Fi network
        top = startConnectedTo(camera) // paired and connected from the pairing screen
        assertTrue("identity", idleUntil { top.viewModel.cameraName == model && top.viewModel.isRemoteSupported })
    }

    /** The shown dialog of the dialog fragment with [tag]. */
    private fun shown(tag: String): android.app.Dialog {
        assertTrue(tag, idleUntil { (manager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
        return (manager.findFragmentByTag(tag) as DialogFragment).dialog!!
    }

    /**
     * Remote mode started as a user starts it (Options' Remote mode, the auto-capture caution's OK, the remote tab
     * notice's OK), its live view on; the LanvoTo item (the camera's auto-capture mode asked), the stop-process dialog's OK.
     */
    private fun enterLanvoTo() {
        top.tapMenuRow("Options")
        top.tapMenuRow("Remote mode")
        tapRow(shown("auto_capture_caution_dialog").findViewById(R.id.btn_ok))
        tapRow(shown("remote_mode_tab_info_dialog").findViewById(R.id.dialog_destroy))
        assertTrue("live view started", idleUntil { top.viewModel.busy })
        top.fireLanvoToItem()
        tapRow((shown("stop_process_for_frame_io_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** The settings' first notices closed, then their close: the toolbar's navigation. */
    private fun closeSettings() {
        top.closeTheSettingsNotices()
        tapRow(top.findViewById<Toolbar>(R.id.tool_bar).navigationButton())
        assertTrue("settings closed", idleUntil { manager.findFragmentByTag("LanvoToSettingFragment") == null })
    }

    /**
     * Unpaired: the check opens the pairing page (live view stopped, auto import deferred); its first button pairs by
     * device code and stores the token; the settings' session keeps a heart beat on the cloud's device socket until
     * the settings close.
     */
    @Test
    fun anUnpairedCameraGetsThePairingPageAndTheSessionKeepsAHeartBeat() {
        connect()
        enterLanvoTo()
        assertTrue("pairing page", idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        assertFalse(top.viewModel.busy)
        assertTrue(top.viewModel.emptyGallery)
        val joined = cloud.joinedSockets
        top.pairOnThePairingPage()
        assertTrue("heart beat joined", idleUntil { cloud.joinedSockets == joined + 1 })
        assertEquals(null, manager.findFragmentByTag("LanvoToPairingFragment"))
        assertTrue("token stored", cloud.isAccessTokenValid(CredentialStore(top).name))

        val closed = cloud.closedSockets
        closeSettings()
        assertTrue("heart beat stopped", idleUntil { cloud.closedSockets == closed + 1 })
    }

    /** Paired before (the LanvoTo item's pairing page, outside remote mode: a model without it), the check opens the settings at once. */
    @Test
    fun aPairedCameraGetsTheSettings() {
        connect("Z 8")
        top.fireLanvoToItem()
        top.pairOnThePairingPage()
        closeSettings()

        top.fireLanvoToItem()
        assertTrue("settings", idleUntil { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
        assertEquals(null, manager.findFragmentByTag("LanvoToPairingFragment"))
    }

    /**
     * Outside remote mode (a model without it) with no upload running, the LanvoTo item runs DelayedRestartTask: after
     * its 1 s wait nothing needs stopping, so no stop dialog; the LanvoTo check opens the pairing page at once, over the album list.
     */
    @Test
    fun outsideRemoteModeTheItemOpensThePairingPage() {
        connect("Z 8")
        val albums = manager.findFragmentByTag("albumList") as AlbumListFragment
        assertFalse(albums.isRemoteModeActive())
        top.fireLanvoToItem()
        assertTrue("pairing page", idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        assertEquals(null, manager.findFragmentByTag("stop_process_for_frame_io_dialog"))
        assertEquals(null, manager.findFragmentByTag("confirm_dialog"))
        // the page covers the album list; a finger where its add button lies reaches the page, not the button
        val add = albums.requireView().findViewById<android.view.View>(R.id.album_list_button4_4)
        val missed = org.junit.Assert.assertThrows(AssertionError::class.java) { add.tapAsUser() }
        assertTrue(missed.message!!, missed.message!!.contains("went to"))
    }

    /**
     * Outside remote mode after a LanvoTo camera error was dismissed (LanvoToErrorDismissListener sets both upload
     * flags and resets the connection), DelayedRestartTask asks to stop the process first; its OK opens the pairing page.
     */
    @Test
    fun afterACameraErrorTheItemAsksToStopFirst() {
        connect("Z 8")
        top.viewModel.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR))
        val error = LanvoToErrorDialog.Content.CAMERA_ERROR.tagName
        assertTrue(error, idleUntil { (manager.findFragmentByTag(error) as? DialogFragment)?.dialog != null })
        tapRow((shown(error) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(idleUntil { manager.findFragmentByTag(error) == null })
        top.fireLanvoToItem()
        val stop = shown("stop_process_for_frame_io_dialog") as AlertDialog
        assertEquals(null, manager.findFragmentByTag("LanvoToPairingFragment"))
        tapRow(stop.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue("pairing page", idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
    }
}
