/*
 * Finishes a preset save on the UI thread. It clears MediaUtils.frameRateLoading and calls
 * setLoading(true). If the save failed, it passes the "failed" string to U4_2.m with the activity
 * as context. Kind 0 and every other kind run the same steps, so kind does not change the outcome.
 * When the fragment has no activity, the failure step is skipped.
 */
package app.iptc2

import app.debounce.MediaUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R

class ShowMessageRunnable(
    private val fragment: IptcSettingFragment,
    private val success: Boolean,
    private val kind: Int
) : Runnable {

    override fun run() {

        val ok = success
        val f = fragment

        when (kind) {

            0 -> {
                MediaUtils.frameRateLoading = false
                f.topViewModel.setLoading(true)

                if (!ok) {
                    f.activity?.let { ctx ->
                        U4_2.m(
                            ctx,
                            ctx.getString(R.string.failed)
                        )
                    }
                }
            }

            else -> {
                MediaUtils.frameRateLoading = false
                f.topViewModel.setLoading(true)

                if (!ok) {
                    f.activity?.let { ctx ->
                        U4_2.m(
                            ctx,
                            ctx.getString(R.string.failed)
                        )
                    }
                }
            }
        }
    }
}
