/*
 * Handles two clicks on the FTP upload screen, chosen by kind. Kind 0 hides the screen through the
 * top router. Other kinds open the FTP preset list by adding an FtpPresetFragment into the
 * activity's module container.
 */
package ftpupload

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import app.debounce.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.album.settings.FtpPresetFragment

class FtpUploadClickListener(
    private val fragment: FtpUploadFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.getTopRouter().hideFtpUpload()
            }
            else -> {
                // Ignores further clicks while the guard flag is set
                if (!MediaUtils.frameRateLoading) {
                    // The shared MediaUtils.frameRateLoading flag is set first and cleared 400 ms
                    // later by a coroutine on the main dispatcher, so clicks within that window
                    // are dropped.
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Before the preset screen is added, the upload view model records
                    // "ftp_upload" as ftpPresetCallerTag and the fragment's needsResume is set.
                    fragment.getUploadViewModel().ftpPresetCallerTag = "ftp_upload"
                    fragment.needsResume = true
                    U4_2.h(fragment)
                    val fragmentManager: FragmentManager =
                        fragment.getTopRouter().activity.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    fragmentTransaction.setCustomAnimations(
                        R.anim.guided_error_anim_in,
                        R.anim.guided_error_anim_in
                    )
                    // Using add rather than replace keeps this fragment in the container beneath
                    // the preset list. The tag lets the list be found later by findFragmentByTag.
                    fragmentTransaction.add(
                        R.id.activity_module_container,
                        FtpPresetFragment(),
                        "album_setting_ftp_preset_list"
                    )

                    // commit schedules the transaction; the fragment is attached later, not within
                    // this call.
                    fragmentTransaction.commit()
                }
            }
        }
    }
}
