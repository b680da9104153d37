package callback

import android.view.View
import androidx.fragment.app.Fragment
import app.camera.menu.CameraMenuClickListener
import app.camera.menu.DialogDismissListener
import app.camera.menu.TopClickListener
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.TextInputDialog
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment

/**
 * The camera setting list's callbacks (kind 6): the fragment, the bottom bar's export text and
 * share icon that follow the selection, and the row menu's actions on one stored setting.
 */
class CameraMenuViewHolder(
    @JvmField val fragment: Fragment,
    @JvmField val text: View,
    @JvmField val icon: View,
    @JvmField val kind: Int
) {
    /**
     * paste writes the setting at index back to the camera, copy_paste renames it (the input
     * dialog's "rename_dialog" result reads pendingCount), reset_settings deletes it; the write and
     * the delete ask first.
     */
    fun onMenuItemSelected(index: Int, itemId: Int) {
        val owner = fragment as CameraMenuFragment
        val item = owner.cameraSettings.value?.getOrNull(index) ?: return
        val router = owner.router
        when (itemId) {
            R.id.paste -> router.showTwoButtonDialog(
                "",
                owner.getString(R.string.camera_setting_write_confirm),
                owner.getString(R.string.Complete),
                CameraMenuClickListener(CameraMenuClickListener.EXPORT_CAMERA_SETTING, owner, item),
                DialogDismissListener(0)
            )
            R.id.copy_paste -> {
                owner.pendingCount = index
                router.showTextInputDialog(
                    "",
                    "",
                    owner.getString(R.string.Complete),
                    owner.getString(R.string.Cancel),
                    item.name,
                    TextInputDialog.InputType.INPUT_TYPE_FILE,
                    "rename_dialog",
                    TopClickListener(0)
                )
            }
            R.id.reset_settings -> router.showTwoButtonDialog(
                "",
                owner.getString(R.string.delete_confirm_message),
                owner.getString(R.string.delete),
                CameraMenuClickListener(CameraMenuClickListener.DELETE_CAMERA_SETTING, owner, arrayListOf(item.key)),
                DialogDismissListener(0)
            )
        }
    }
}
