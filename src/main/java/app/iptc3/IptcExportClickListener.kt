/*
 * Opens the system document-tree picker when a view is clicked and hands its result to one of the
 * fragment's two launchers, chosen by mode. A flag shared on MediaUtils is set on each accepted
 * click and cleared 400 ms later on the main thread, so a quick double tap launches the picker
 * once.
 */
package app.iptc3

import android.content.Intent
import android.view.View
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IptcExportClickListener(
    val fragment: IptcPresetListFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Mode 0 goes to permissionLauncher; every other value goes to exportLauncher.
        when (mode) {

            0 -> {

                // The flag lives on a shared object, so while it is set, clicks on any listener
                // that checks it are ignored, not just clicks on this one.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val intent = Intent(
                        "android.intent.action.OPEN_DOCUMENT_TREE"
                    )
                    fragment.permissionLauncher.launch(intent)
                }
            }

            else -> {

                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val intent = Intent(
                        "android.intent.action.OPEN_DOCUMENT_TREE"
                    )
                    fragment.exportLauncher.launch(intent)
                }
            }
        }
    }
}
