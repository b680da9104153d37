package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel

/**
 * Supplies activity-scoped view models for a [LanvoToFileTypeFragment].
 */
class ViewModelSupplier2(val fragment: LanvoToFileTypeFragment, val kind: Int) : () -> Any {

    /**
     * Gets ViewModel.
     */
    override fun invoke(): Any {
        // Any kind other than 0 yields LanvoToSettingViewModel. Both use the activity's store, so
        // repeated calls return the same instance.
        return when (kind) {
            0 -> {
                // requireActivity throws if the fragment is not attached.
                val activity = fragment.requireActivity()
                ViewModelProvider(activity, fragment.preferences!!).get(CameraConnectViewModel::class.java)
            }
            else -> {
                val activity = fragment.requireActivity()
                ViewModelProvider(activity, fragment.preferences!!).get(LanvoToSettingViewModel::class.java)
            }
        }
    }
}
