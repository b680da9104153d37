package app.importing

import app.callback.DialogClickListener
import app.gallery.ui.GalleryActionsFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ErrorCode

/**
 * The gallery's import of files from the phone while it runs: the screen that started it, the
 * album's settings (AlbumTemp) and FTP preset (FtpSettingTemp) that imported images follow, and
 * the error message that an import failure shows on that screen.
 */
class ImportResultCallback(
    val owner: GalleryActionsFragment,
    val album: Any?,
    val ftpSetting: Any?,
    val kind: Int
) {
    /**
     * The import limit has its own message; every other code shows the failed-copy message. Shown
     * on the UI thread; nothing happens once the screen has left its activity.
     */
    fun showError(code: ErrorCode) {
        val activity = owner.activity ?: return
        val message = activity.getString(
            if (code == ErrorCode.ERROR_IMPORT_LIMIT) R.string.MID_IMPORT_LIMIT_ALERT else R.string.menu_import_file_copy_failed
        )
        activity.runOnUiThread {
            val viewModel = owner.galleryViewModel
            viewModel.hasImportError = true
            viewModel.showMessageDialog("", message, activity.getString(R.string.ok), DialogClickListener(0), null)
        }
    }
}
