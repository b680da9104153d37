package app.customInput

import android.content.DialogInterface
import app.gallery.ui.GalleryActionsFragment
import app.solribex.LanvoToSettingsFragment
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import functions.NoArgFunction

/**
 * One dismiss listener for several dialogs; kind picks what closing the dialog does with target.
 * Kind 0 (the saved words' delete confirmation) has no action here.
 */
class DismissCallback(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            // The caller's function runs once the two-button dialog is closed.
            2 -> (target as NoArgFunction).invoke()

            // The backup storage message is closed: the viewer no longer waits for it.
            4 -> (target as PagerFragment).viewModel.awaitingResponse = false

            // The recommended-cable notice counts as shown once it is closed.
            5 -> (target as LanvoToSettingsFragment).setRecommendedCableNoticeShown(true)

            // The gallery's import limit message is closed.
            6 -> (target as GalleryActionsFragment).galleryViewModel.isOnDialog = false
        }
    }
}
