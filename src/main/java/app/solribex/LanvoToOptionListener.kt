/*
 * Routes a click on a settings row to one of five actions, chosen by the option number given to
 * the constructor. Options 0 to 2 stop at once if MediaUtils.frameRateLoading is set. Otherwise
 * they call owner.startAutoTransfer(), add a new screen over R.id.fragmentContainer with a
 * fade-in, and point the toolbar's back arrow at a ClickHandler built from the owner's router.
 * Option 3 runs the same guard and call, then queues a confirmation dialog on the settings view
 * model instead of navigating. Any other value marks the time-sync dialog as shown and may show a
 * cable notice.
 */
package app.solribex

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.camera.CameraConnectViewModel
import app.camera.ClickHandler
import app.camera.FragmentNavigator
import app.camera.ErrorDialogParams
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.R

// Click listener for the Frame.io settings rows; option selects which action runs
class LanvoToOptionListener(
    private val owner: LanvoToSettingsFragment,
    private val option: Int,
) : View.OnClickListener {
    /**
     * The option is fixed for each listener instance, so an instance always takes the same branch,
     * and any value other than 0 to 3 falls to else.
     */
    override fun onClick(view: View) {
        when (option) {
            0 -> {
                // File Type
                if (MediaUtils.frameRateLoading) return
                // This call runs only after the loading guard passes, so a click during loading
                // changes neither the transfer state nor the screen.
                owner.startAutoTransfer()
                val router: FragmentNavigator = owner.router
                val ac: AppCompatActivity = router.activity
                val fm: FragmentManager = ac.getSupportFragmentManager()
                // add rather than replace keeps the settings screen in the container beneath the
                // new one. No back-stack entry is recorded, and the tag is the name
                // findFragmentByTag would use to find it.
                fm.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
                    .add(R.id.fragmentContainer, LanvoToFileTypeFragment(), "LanvoToFileFormatSelectFragment")
                    .commit()
                // commit() only schedules the transaction, so the toolbar is updated before the
                // new fragment is attached.
                val toolbar = ac.findViewById<Toolbar>(R.id.tool_bar)
                toolbar.setTitle(ac.getString(R.string.frame_io_preset_file_format_title))
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener(ClickHandler(router, 13))
                // Of the three navigating branches, only this one hides the status display through
                // the router.
                router.hideLanvoToStatus()
            }

            1 -> {
                if (MediaUtils.frameRateLoading) return
                owner.startAutoTransfer()
                val router: FragmentNavigator = owner.router
                val ac: AppCompatActivity = router.activity
                val fm: FragmentManager = ac.getSupportFragmentManager()
                fm.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
                    .add(R.id.fragmentContainer, LanvoToFilterFragment(), "LanvoToGalleryFragment")
                    .commit()
                val toolbar = ac.findViewById<Toolbar>(R.id.tool_bar)
                // Unlike the other two screens, this branch leaves the toolbar title unchanged.
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener(ClickHandler(router, 15))
            }

            2 -> {
                // Transfer Situation
                if (MediaUtils.frameRateLoading) return
                owner.startAutoTransfer()
                val router: FragmentNavigator = owner.router
                val ac: AppCompatActivity = router.activity
                val fm: FragmentManager = ac.getSupportFragmentManager()
                fm.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
                    .add(R.id.fragmentContainer, LanvoToFragment(), "LanvoToTransferSituationFragment")
                    .commit()
                val toolbar = ac.findViewById<Toolbar>(R.id.tool_bar)
                toolbar.setTitle(ac.getString(R.string.frame_io_transfer_situation_title))
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener(ClickHandler(router, 26))
            }

            3 -> {
                if (MediaUtils.frameRateLoading) return
                owner.startAutoTransfer()
                val settingsVm: CameraConnectViewModel = owner.settingsViewModel
                val uploadState: UploadStateHolder = owner.lanvoToViewModel.deviceInfo
                val isUnpairing: Boolean = uploadState.isUploading
                // While an upload runs, the dialog confirms cancelling the upload; otherwise it
                // confirms unpairing.
                val content: LanvoToErrorDialog.Content =
                    if (isUnpairing) LanvoToErrorDialog.Content.CONFIRM_CANCEL_UPLOAD_WHEN_UNPAIRING
                    else LanvoToErrorDialog.Content.CONFIRM_UNPAIRING

                // Only the positive button text is supplied; the second dialog argument is passed
                // as null.
                val yesString: String = owner.getString(R.string.global_yes)

                // The request is queued on the settings view model rather than shown here, with a
                // LanvoToDialogListener built from the owner and 1 attached.
                settingsVm.addPendingRequest(
                    ErrorDialogParams(
                        content,
                        null,
                        yesString,
                        LanvoToDialogListener(owner, 1)
                    )
                )
            }

            else -> {
                // The flag is set before the check below, whether or not the cable notice is
                // shown.
                owner.setTimeSyncDialogShown(true)
                if (owner.shouldShowDialogRecommendedCableNotice()) {
                    owner.showLanvoToRecommendedCableNoticeDialog()
                }
            }
        }
    }
}
