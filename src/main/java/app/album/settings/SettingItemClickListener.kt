/*
 * Handles row clicks for three list screens, chosen by mode. Mode 0 turns a row of the import mode
 * list into a CameraImport name on the album setting and posts the row to importMode. Mode 1
 * passes the row to the IPTC preset fragment's view model. Any other mode serves the import folder
 * list: row 0 sets an empty path, and other rows open the file chooser, on API 34 and up only when
 * result is true and otherwise behind a confirm dialog.
 */
package app.album.settings

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsLogger
import app.callback.DialogClickListener
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.dialog.ConfirmDialog
import app.util.FragmentUtils
import app.wrapper.MultiCallback
import app.camera.CameraViewModel
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.Album.CameraImport
import com.belvelia.norvabex.utils.SharedPrefsUtils

internal class SettingItemClickListener(
    fragment: CropFragment,
    private val mode: Int
) : AdapterView.OnItemClickListener {

    private val fragment: CropFragment

    init {
        this.fragment = fragment
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val frag = fragment
        when (mode) {
            0 -> {
                // The fragment must be an AlbumSettingFragment here, or the cast throws
                // ClassCastException.
                val vm = (frag as AlbumSettingFragment).viewModel.value as AlbumSettingViewModel
                val cfg = vm.albumSetting
                val confirmOrdinal = CameraImport.CONFIRM.ordinal
                // The names written must equal the CameraImport constants, because the view
                // model's init reads them back with valueOf. Row 2 gives "NO" and importMode 2. A
                // row matching no ordinal leaves the title unchanged but is still posted.
                if (position == confirmOrdinal) {
                    cfg.title = "CONFIRM"
                } else if (position == CameraImport.YES.ordinal) {
                    cfg.title = "YES"
                } else if (position == CameraImport.NO.ordinal) {
                    cfg.title = "NO"
                }
                vm.importMode.postValue(position)
            }
            1 -> {
                (frag as IptcPresetFragment).getIptcViewModel().selectIptcPreset(position)
            }
            else -> {
                // While MediaUtils.frameRateLoading is set, the click is dropped before the list
                // is disabled.
                if (MediaUtils.frameRateLoading) return

                val dialogFrag = frag as ImportFolderFragment
                val listView = dialogFrag.listView
                // The list stays disabled on every path below, including the row 0 return and the
                // dialogs; nothing here enables it again.
                listView.setEnabled(false)

                AnalyticsLogger.submit(MultiCallback(1, dialogFrag))

                // Row 0 sets an empty path instead of opening the chooser.
                if (position == 0) {
                    dialogFrag.viewModel.setCameraImportPath("")
                    return
                }

                val sdkInt = Build.VERSION.SDK_INT
                // Below API 34, every row other than 0 goes straight to showFileChooser.
                if (sdkInt >= 34) {
                    val hasReadImages = U4_2.f(dialogFrag.requireContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    // Computed only when hasReadImages is false, so hasPermission is true if
                    // either value is.
                    val hasUserSelected = !hasReadImages &&
                        U4_2.f(dialogFrag.requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    val hasPermission = hasReadImages || hasUserSelected

                    val context = (dialogFrag.lazyAux.value as CameraViewModel).activity.applicationContext
                    val isFirstPermissionRequest: Boolean
                    if (context != null) {
                        val prefs = context.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                        // Defaults to false when the key was never written, and is also false when
                        // the context is null.
                        isFirstPermissionRequest = prefs.getBoolean(
                            SharedPrefsUtils.Key.IS_FIRST_READ_IMAGE_PERMISSION_REQUEST.value, false
                        )
                    } else {
                        isFirstPermissionRequest = false
                    }

                    val activity = dialogFrag.activity
                    val appContext = activity?.applicationContext
                    val result: Boolean? = if (activity != null && appContext != null) {
                        // Full photo access: a partial grant alone does not open the folder
                        // picker, as after the permission request (PickerResultCallback).
                        if (sdkInt >= 33) {
                            U4_2.f(appContext, Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            U4_2.f(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    } else {
                        null
                    }

                    // Without the photo permission a prompt is shown instead of the folder picker
                    if (!result!!) {
                        val actPrompt: FragmentActivity?
                        if (isFirstPermissionRequest && !hasPermission) {
                            actPrompt = dialogFrag.activity
                            // Each prompt returns without showing anything if the fragment has no
                            // activity.
                            if (actPrompt == null) return
                            val message = dialogFrag.getString(R.string.read_media_images_permission_require)
                            val positiveLabel = dialogFrag.getString(R.string.ok_button)
                            val args = FragmentUtils.createStringBundle("title", "", "message", message)
                            args.putString("positive", positiveLabel)
                            args.putString("negative", "")
                            val dialog = ConfirmDialog()
                            dialog.setArguments(args)
                            dialog.positiveListener = PermissionDialogListener(dialogFrag, 1)
                            dialog.negativeListener = DialogClickListener(0)
                            dialog.show(actPrompt.supportFragmentManager, "permission_confirm_dialog")
                        } else {
                            actPrompt = dialogFrag.activity
                            if (actPrompt == null) return
                            val message = dialogFrag.getString(R.string.ftp_permission_storage_required)
                            val positiveLabel = dialogFrag.getString(R.string.ok_button)
                            val args = FragmentUtils.createStringBundle("title", "", "message", message)
                            args.putString("positive", positiveLabel)
                            args.putString("negative", "")
                            val dialog = ConfirmDialog()
                            dialog.setArguments(args)
                            dialog.positiveListener = PermissionDialogListener(dialogFrag, 0)
                            dialog.negativeListener = DialogClickListener(0)
                            dialog.show(actPrompt.supportFragmentManager, "permission_confirm_dialog")
                        }
                        // Returning here keeps the file chooser closed while a prompt is shown.
                        return
                    }
                }

                // Reached below API 34, or when result is true.
                dialogFrag.showFileChooser()
            }
        }
    }
}
