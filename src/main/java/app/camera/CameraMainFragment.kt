/*
 * Drives the camera screen's tab bar (album, live view, camera settings, auto capture) and the
 * toolbar's two card-slot menu items. onCreate pulls presenter and router from the component
 * holder. onCreateView finds the tab views, attaches ToolbarTabClickListener instances and
 * registers four CameraStateObserver instances on view model streams. Those observers write
 * isProcessing, cardInfo and autoCaptureMode back into this fragment, and the menu code reads them
 * to decide whether the slot items are enabled. closeOpenTab finds an open panel by its fragment
 * tag and closes it, while slot item taps share a global debounce flag and open a confirm dialog
 * through the router.
 */
package app.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.album.AlbumListFragment
import app.autocapture.CameraSettingFragment
import app.binding2.TagBarBinding
import app.callback.DialogClickListener
import app.camera.menu.CameraMenuClickListener
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.settings.ViewModelSupplier
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class CameraMainFragment : CropFragment() {
    /**
     * Assigned in onCreate, so it must not be read before that.
     */
    lateinit var presenter: ViewModelFactory
    /**
     * Assigned in onCreate. It hides panels and shows dialogs here, and CameraStateObserver also
     * uses it for the auto capture tag bar.
     */
    lateinit var router: FragmentNavigator

    /**
     * Each tab root has an icon and a label, and closeOpenTab flips all three isSelected flags
     * together so they stay in step. All of them are set in onCreateView and read by
     * CameraStateObserver, which is only registered after they are assigned.
     */
    lateinit var album: View
    lateinit var albumIcon: ImageView
    lateinit var albumText: TextView
    lateinit var lv: View
    lateinit var lvIcon: ImageView
    lateinit var lvText: TextView
    lateinit var cameraSetting: View
    lateinit var cameraSettingIcon: ImageView
    lateinit var cameraSettingText: TextView
    /**
     * The auto capture tab keeps no stored root. Its selected look comes from swapping the icon
     * drawable and flipping acText.
     */
    lateinit var acIcon: ImageView
    lateinit var acText: TextView
    /**
     * Written by observer branch 1. It stays null until the first slot value arrives, and a null
     * value leaves both slot items disabled.
     */
    var cardInfo: CameraCardInSlotInfo? = null
    /**
     * Written by observer branch 0. While it is true, both slot items are disabled.
     */
    var isProcessing = false
    /**
     * Written by observer branch 2 and may become null. EXECUTE_MODE disables the slot items and
     * the live view tab.
     */
    var autoCaptureMode: CameraAutoCaptureMode? = CameraAutoCaptureMode.OFF

    /**
     * Fragment tags that count as part of this screen. When sync turns off, CameraStateObserver
     * restores the live view toolbar only if every fragment in the activity's fragment manager has
     * a tag in this list. A fragment without a tag never matches.
     */
    val tags: ArrayList<String> = arrayListOf(
        "status",
        "albumList",
        "self_dismiss_confirm_dialog",
        "hyperion_activity_result",
        "AcFragment",
        "AreaSettingFragment",
        "CameraSettingAfWbFragment",
        "CameraSettingExposureFragment",
        "CameraSettingFragment",
        "CameraSettingImageFragment",
        "ColorTemperatureFragment",
        "DistanceSelectFragment",
        "LvFragment",
        "MotionSettingFragment",
        "PhotographTimeSettingFragment",
        "SubjectDetectionFragment",
        "AutoCaptureTagBar",
        "confirm_dialog",
        "stop_auto_capture_dialog",
        "stop_remote_mode_dialog",
        "exceed_pict_count_dialog",
        "AutoCaptureCameraSettingDialog",
        "confirm_dialog_error",
        "remote_shooting_dialog",
        "progress_dialog",
        "auto_ac_import_caution_dialog"
    )

    /**
     * Built on first access and then cast, so a supplier result of any other type throws a
     * ClassCastException.
     */
    val viewModel: CameraViewModel by lazy { ViewModelSupplier(22, this)() as CameraViewModel }

    /**
     * Closes at most one open panel, checking live view, camera settings, auto capture and album
     * in that order. The first tag whose fragment has the expected type is handled and the method
     * returns. Selection flags are toggled rather than set to false, so this assumes the tab was
     * selected while its panel was open.
     */
    fun closeOpenTab() {
        if (activity?.supportFragmentManager?.findFragmentByTag("LvFragment") is AutoCaptureFragment3) {
            router.hideLvFragment()
            lvIcon.isSelected = !lvIcon.isSelected
            lvText.isSelected = !lvText.isSelected
            lv.isSelected = !lv.isSelected
            return
        }
        if (activity?.supportFragmentManager?.findFragmentByTag("CameraSettingFragment") is CameraSettingFragment) {
            router.hideCameraSetting()
            cameraSettingIcon.isSelected = !cameraSettingIcon.isSelected
            cameraSettingText.isSelected = !cameraSettingText.isSelected
            cameraSetting.isSelected = !cameraSetting.isSelected
            return
        }
        if (activity?.supportFragmentManager?.findFragmentByTag("AcFragment") is AutoCaptureFragment) {
            router.hideAutoCapture(viewModel.getCameraName())
            acText.isSelected = !acText.isSelected
            // In EXECUTE_MODE, closing the panel keeps the mode and shows the execute icon.
            // Otherwise the pending mode is reset to UNKNOWN and the mode is set to OFF.
            if (autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
                acIcon.setImageResource(R.drawable.ic_auto_capture_execute_icon_nor)
                return
            }
            acIcon.setImageResource(R.drawable.ic_auto_capture_icon_nor)
            val cameraViewModel = viewModel
            cameraViewModel.pendingAutoCaptureMode = CameraAutoCaptureMode.UNKNOWN
            cameraViewModel.updateAutoCaptureMode(CameraAutoCaptureMode.OFF)
            return
        }
        // The album panel is not hidden through the router. Only the tab's selected look is
        // flipped.
        if (activity?.supportFragmentManager?.findFragmentByTag("albumList") is AlbumListFragment) {
            albumIcon.isSelected = !albumIcon.isSelected
            albumText.isSelected = !albumText.isSelected
            album.isSelected = !album.isSelected
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        val appComponent = componentHolder.component
        presenter = appComponent.createViewModelFactory()
        router = appComponent.createRouter()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // This rule is repeated in CameraStateObserver. A slot item is enabled only when auto
        // capture is not executing, nothing is processing, and the card info marks that slot
        // available. For example, mode OFF with isProcessing false and cardInfo null gives false
        // for both items.
        if (this.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE && !this.isProcessing) {
            menu.findItem(R.id.menu_slot_1).isEnabled = this.cardInfo?.slot1Available ?: false
            menu.findItem(R.id.menu_slot_2).isEnabled = this.cardInfo?.slot2Available ?: false
            return
        }
        menu.findItem(R.id.menu_slot_1).isEnabled = false
        menu.findItem(R.id.menu_slot_2).isEnabled = false
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TagBarBinding.inflate(layoutInflater, viewGroup, false)
        // Create the view model before the views are wired up.
        viewModel
        binding.lifecycleOwner = this
        val root = binding.root
        this.acIcon = root.findViewById(R.id.autocapture_mode_icon)
        this.acText = root.findViewById(R.id.autocapture_mode_text)
        this.albumIcon = root.findViewById(R.id.album_mode_icon)
        this.albumText = root.findViewById(R.id.album_mode_text)
        val albumTab = root.findViewById<View>(R.id.album_mode_tab)
        // The album tab starts selected, which matches the toggling in closeOpenTab.
        this.albumIcon.isSelected = true
        this.albumText.isSelected = true
        albumTab.isSelected = true
        // Each tab passes its own integer to ToolbarTabClickListener: 0 for album, 3 for live
        // view, 4 for camera settings and 5 for auto capture. CameraStateObserver uses 1 for the
        // toolbar back button.
        albumTab.setOnClickListener(ToolbarTabClickListener(this, 0))
        this.album = albumTab
        this.lvIcon = root.findViewById(R.id.liveview_mode_icon)
        this.lvText = root.findViewById(R.id.liveview_mode_text)
        val lvTab = root.findViewById<View>(R.id.liveview_mode_tab)
        lvTab.setOnClickListener(ToolbarTabClickListener(this, 3))
        this.lv = lvTab
        this.cameraSettingIcon = root.findViewById(R.id.camera_settings_mode_icon)
        this.cameraSettingText = root.findViewById(R.id.camera_settings_mode_text)
        val cameraSettingTab = root.findViewById<View>(R.id.camera_settings_mode_tab)
        cameraSettingTab.setOnClickListener(ToolbarTabClickListener(this, 4))
        this.cameraSetting = cameraSettingTab
        root.findViewById<View>(R.id.autocapture_mode_tab).setOnClickListener(ToolbarTabClickListener(this, 5))
        // The index selects CameraStateObserver's branch, and that branch casts the value without
        // checking. Each index must therefore stay paired with a stream of the matching type: 0 a
        // Boolean processing flag, 1 the card slot info, 2 the auto capture mode and 3 a nullable
        // Boolean sync flag. Observing with viewLifecycleOwner stops the updates once the view is
        // destroyed.
        this.viewModel.batteryLiveData2.observe(this.viewLifecycleOwner, CameraStateObserver(this, 0))
        this.viewModel.slotItemType.observe(this.viewLifecycleOwner, CameraStateObserver(this, 1))
        this.viewModel.exposureItemType.observe(this.viewLifecycleOwner, CameraStateObserver(this, 2))
        this.viewModel.deviceCapabilityItemType.observe(this.viewLifecycleOwner, CameraStateObserver(this, 3))
        return root
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        // Both slot items share MediaUtils.frameRateLoading as a debounce flag, so a tap while it
        // is set does nothing. A GlobalScope coroutine clears the flag on the main thread 400 ms
        // later, independent of this fragment's lifecycle.
        if (itemId == R.id.menu_slot_1) {
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                // Ignore further taps for 400 ms.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                showSlotSelectDialog(CameraSlotType.SLOT_1)
                return false
            }
        } else if (itemId == R.id.menu_slot_2 && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main) {
                delay(400L)
                MediaUtils.frameRateLoading = false
            }
            showSlotSelectDialog(CameraSlotType.SLOT_2)
        }
        // Every path returns false, including handled slot taps.
        return false
    }

    /**
     * Shows a confirm dialog whose message names the chosen slot. The positive listener receives
     * slot_type, and the negative one is DialogClickListener(0). The strings come from
     * requireActivity, which throws if the fragment is detached.
     */
    fun showSlotSelectDialog(slot_type: CameraSlotType) {
        val navigator = router
        val string = requireActivity().getString(R.string.information_txt)
        val resId = if (slot_type == CameraSlotType.SLOT_1) R.string.slot1_card_no_findminfo_txt else R.string.slot2_card_no_findminfo_txt
        val string2 = requireActivity().getString(resId)
        val string3 = requireActivity().getString(R.string.ok_txt)
        val string4 = requireActivity().getString(R.string.cancel_txt)
        navigator.showConfirmDialog(
            string,
            string2,
            true,
            string3,
            string4,
            CameraMenuClickListener(3, this, slot_type),
            DialogClickListener(0)
        )
    }
}
