/*
 * Handles the per-image popup menu: selecting the image, copying its IPTC data into the view
 * model, and pasting that data onto it. Each branch first checks and sets the shared
 * MediaUtils.frameRateLoading flag, so a tap that arrives while it is set is dropped. A copy must
 * happen before a paste to have anything to paste, because both branches share
 * galleryViewModel.pendingIptcInfo.
 */
package app.gallery.ui

import android.view.MenuItem
import android.widget.PopupMenu
import app.camera.menu.TopClickListener
import app.data.AlbumSummary
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.TwoButtonDialogFragment
import app.subscribe.factory.ClickActionListener
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.SharedPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 图片 PopupMenu 项点击监听：
 *  - R.id.action_select_image → 把图片加入选择
 *  - R.id.action_copy_iptc → 读取当前图片的 IPTC 并存入 galleryViewModel.pendingIptcInfo
 *  - R.id.action_paste_iptc → 贴 IPTC（IS_SHOW_IPTC_PASTE_DIALOG 偏好为真时直接粘贴；否则弹 twoButtonDialog）
 */
class GalleryMenuItemListener(
    val fragment: GalleryActionsFragment,
    val targetImage: AlbumSummary
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Returns true for the three handled ids even when the flag drops the tap, and false for any
     * other id so the menu can handle it elsewhere.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val menuId = item.itemId
        val imageId = targetImage.id
        when (menuId) {
            R.id.action_select_image -> {
                if (MediaUtils.frameRateLoading) return true
                MediaUtils.frameRateLoading = true
                // The flag is set before this launch, so a repeated tap is refused from this point
                // on; the launch gets a 400 ms argument.
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                // With no selectionHandler, nothing is added and the action buttons are left as
                // they are.
                fragment.selectionHandler?.selectedIds?.add(imageId)
                fragment.selectionHandler?.let { handler ->
                    fragment.updateActionButtons(handler.selectedIds.isNotEmpty())
                }
                fragment.isPendingMenuUpdate = true
                val galleryNavigator = fragment.galleryViewModel
                val isRecording = galleryNavigator.isSelectMode.value
                // Select mode is switched on only when the value is false. A null value leaves it
                // unchanged.
                if (isRecording != null && !isRecording) {
                    galleryNavigator.isSelectMode.value = !isRecording
                }
                fragment.exitSelectionMode()
                // Only this branch clears the flag itself before returning; the copy and paste
                // branches leave it set.
                MediaUtils.frameRateLoading = false
                return true
            }
            R.id.action_copy_iptc -> {
                if (MediaUtils.frameRateLoading) return true
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                val galleryNavigator = fragment.galleryViewModel
                // Replaces any earlier copied IPTC data; the paste branch reads this field later.
                galleryNavigator.pendingIptcInfo = fragment.ptpImageConnectionUseCase.repository.getIptc(imageId)
                return true
            }
            R.id.action_paste_iptc -> {
                if (MediaUtils.frameRateLoading) return true
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                val galleryNavigator = fragment.galleryViewModel
                val context = galleryNavigator.appContext.applicationContext
                // The preference defaults to false, and a null context also gives false, so the
                // confirmation dialog is the default path.
                val isConfirmed = context?.getSharedPreferences("APP_KEY", 0)
                    ?.getBoolean(SharedPrefsUtils.Key.IS_SHOW_IPTC_PASTE_DIALOG.value, false) ?: false
                if (isConfirmed) {
                    val iptcList = galleryNavigator.pendingIptcInfo
                    // When nothing has been copied, no update is sent, but the list is still
                    // reloaded.
                    if (iptcList != null) {
                        fragment.ptpImageConnectionUseCase.updateImageIptc(imageId, iptcList, galleryNavigator.appName)
                    }
                    galleryNavigator.reloadImageList()
                    return true
                }
                // If the fragment has no activity, no dialog is shown and the tap is still
                // reported as handled.
                val parent = fragment.activity
                if (parent != null) {
                    val pasteDialog = TwoButtonDialogFragment()
                    pasteDialog.positiveListener = ClickActionListener(12, fragment, targetImage)
                    pasteDialog.negativeListener = TopClickListener(0)
                    pasteDialog.show(parent.supportFragmentManager, "iptc_past_dialog")
                }
                return true
            }
            else -> return false
        }
    }
}
