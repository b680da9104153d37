package app.solribex

import androidx.databinding.DataBindingUtil
import app.backend.FakeAndroidKeyStore
import app.binding2.ButtonPanelBinding
import app.binding2.LanvoToStatusBinding
import app.debounce.MediaUtils
import app.testing.onWifi
import app.testing.startConnectedTo
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera

/**
 * The path the LanvoTo manual upload tests share (J31): TopActivity connected to the stand-in camera, paired with
 * the cloud stand-in, the photos picked in the filter screen and the upload started.
 */
abstract class LanvoToUploadPath {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check)

    val cloud = CloudServer.server
    lateinit var top: TopActivity
    lateinit var settingsFragment: LanvoToSettingsFragment
    lateinit var settings: LanvoToStatusBinding

    /**
     * TopActivity connected to the stand-in camera and paired with the cloud stand-in; the LanvoTo settings' photo
     * row opens the filter screen, select mode (the toolbar's confirm item) picks both photos; [beforeStart] runs,
     * then the upload row starts the upload.
     */
    fun pickBothPhotosAndStart(beforeStart: () -> Unit = {}) {
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        onWifi()
        top = startConnectedTo(camera)
        val manager = top.supportFragmentManager

        // pairing, as the album list's LanvoTo check opens it for the connected camera
        top.topRouter.showLanvoToPairingPage()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        val pairing = manager.findFragmentByTag("LanvoToPairingFragment") as ConnectionFragment
        val cam = pairing.dialogViewModel.apply { cameraName = "Z_1"; cameraName2 = "3000123"; statusMessage = "V1.00" }
        pairing.viewModel.connect(cam.cameraName, cam.cameraName2, cam.statusMessage, cam::getLanvoToCameraControlRepository)
        DataBindingUtil.getBinding<ButtonPanelBinding>(pairing.requireView())!!.firstButton.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
        settingsFragment = manager.findFragmentByTag("LanvoToSettingFragment") as LanvoToSettingsFragment
        settings = DataBindingUtil.getBinding<LanvoToStatusBinding>(settingsFragment.requireView())!!

        // the photo row opens the filter screen with the camera's images
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        settings.textView4.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToGalleryFragment")?.view != null })
        val filter = manager.findFragmentByTag("LanvoToGalleryFragment") as LanvoToFilterFragment
        assertTrue("images listed", idleUntil { (filter.adapter?.itemCount ?: 0) == 2 })

        // select mode (the toolbar's confirm item), both photos picked, then the upload row
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        assertTrue(shadowOf(top).clickMenuItem(R.id.action_slot_confirm))
        assertTrue(idleUntil { filter.isSelectionMode })
        for (i in 0 until 2) {
            assertTrue(idleUntil { !MediaUtils.frameRateLoading })
            (filter.filterList!!.findViewHolderForAdapterPosition(i) as PhotoViewHolder).rootLayout.performClick()
        }
        assertEquals(2, filter.adapter!!.getSelectedIds().size)
        beforeStart()
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        filter.clearLayout!!.performClick()
        // the row's save reads the picked ids off the main thread, while the select mode it ends (on the main
        // looper) drops them: the looper waits until both photos are queued, as a busy main thread would
        val queue = settingsFragment.lanvoToViewModel.c2cState.useCase.lanvoToService.pipeline
        val deadline = System.currentTimeMillis() + 20_000
        while (queue.uploadDao.getAllUploads().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }
}
