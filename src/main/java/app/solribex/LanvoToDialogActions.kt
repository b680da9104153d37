/*
 * Handles fragment results for the settings screen, picking its work from the branch number fixed
 * at construction; the request key is not read. Branches 0 and 1 hide each settings page whose tag
 * is found in the activity's fragment manager. Branch 1 also hides the transfer situation page and
 * dismisses the time sync and recommended cable notice dialogs, then starts a pairing check.
 * Branch 2 and every higher branch copy a checkbox value from the result bundle into the "APP_KEY"
 * private shared preferences, under the matching IS_SHOW key.
 */
package app.solribex

import android.content.Context
import android.os.Bundle
import app.dialog.LinkMessageDialogFragment
import app.dialog.PositiveNegativeDialogFragment
import com.belvelia.norvabex.utils.SharedPrefsUtils

class LanvoToDialogActions(
    private val fragment: LanvoToSettingsFragment,
    private val branch: Int
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, data: Bundle) {
        // The branch is fixed per instance, so one class serves several listeners; any value above
        // 2 falls into the cable notice branch.
        when (branch) {
            0 -> {
                // Each tag is checked separately, so every page that is present is hidden, not
                // just the first; with no activity the safe calls give null and the check is
                // skipped.
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFolderSelectFragment") != null) {
                    fragment.router.hideFolderSelect()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToPageFragment") != null) {
                    fragment.router.hideLanvoToFragment()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToGalleryFragment") != null) {
                    fragment.router.hideGallerySelect()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFileFormatSelectFragment") != null) {
                    fragment.router.hideFileFormatSelect()
                }
            }

            // Same page hiding as branch 0, plus the transfer situation page and both notice
            // dialogs, all done before the pairing check at the end.
            1 -> {
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFolderSelectFragment") != null) {
                    fragment.router.hideFolderSelect()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToPageFragment") != null) {
                    fragment.router.hideLanvoToFragment()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToGalleryFragment") != null) {
                    fragment.router.hideGallerySelect()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFileFormatSelectFragment") != null) {
                    fragment.router.hideFileFormatSelect()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToTransferSituationFragment") != null) {
                    fragment.router.hideTransferSituationPage()
                }
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("frame_io_time_sync_dialog") != null) {
                    // Presence is tested through the fragment's activity, but the dialog is looked
                    // up again through the router's activity; it is dismissed only when both
                    // lookups find it.
                    val routerActivity = fragment.router.activity
                    if (routerActivity.supportFragmentManager.findFragmentByTag("frame_io_time_sync_dialog") != null) {
                        val dialog = routerActivity.supportFragmentManager.findFragmentByTag("frame_io_time_sync_dialog")
                        if (dialog != null) {
                            (dialog as PositiveNegativeDialogFragment).dismiss()
                        }
                    }
                }
                // Same two-step lookup as the time sync dialog, but the fragment is cast to
                // LinkMessageDialogFragment.
                if (fragment.activity?.supportFragmentManager?.findFragmentByTag("frame_io_recommended_cable_notice_dialog") != null) {
                    val routerActivity = fragment.router.activity
                    if (routerActivity.supportFragmentManager.findFragmentByTag("frame_io_recommended_cable_notice_dialog") != null) {
                        val dialog = routerActivity.supportFragmentManager.findFragmentByTag("frame_io_recommended_cable_notice_dialog")
                        if (dialog != null) {
                            (dialog as LinkMessageDialogFragment).dismiss()
                        }
                    }
                }
                // Runs only after the pages and dialogs above have been handled.
                fragment.launchPairingCheck()
            }

            2 -> {
                // A missing key reads as false, and that false is then stored.
                val lanvoToTimeSyncCheck = data.getBoolean("frame_io_time_sync_check", false)
                // The edit is committed with apply, which writes asynchronously; with no activity
                // the whole chain is skipped and nothing is saved.
                fragment.activity?.applicationContext?.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)?.edit()?.putBoolean(SharedPrefsUtils.Key.IS_SHOW_FRAME_IO_TIME_SYNC_DIALOG.value, lanvoToTimeSyncCheck)?.apply()
            }

            else -> {
                // Same pattern as branch 2, for the recommended cable notice checkbox, with false
                // when the key is absent.
                val lanvoToRecommendedCableNoticeCheck = data.getBoolean("frame_io_recommended_cable_notice_check", false)
                fragment.activity?.applicationContext?.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)?.edit()?.putBoolean(SharedPrefsUtils.Key.IS_SHOW_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG.value, lanvoToRecommendedCableNoticeCheck)?.apply()
            }
        }
    }
}
