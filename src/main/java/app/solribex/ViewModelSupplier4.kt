package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel
import functions.NoArgFunction

/**
 * Mode 0 yields LanvoToSettingViewModel and any other mode yields CameraConnectViewModel. Both
 * come from a provider on fragment.requireActivity() with the fragment's factory, so callers using the same
 * owner share one instance.
 */
class ViewModelSupplier4(private val fragment: ConnectionFragment, private val mode: Int) : NoArgFunction {

    override fun invoke(): Any? {
        if (mode == 0) {
            val activity = fragment.requireActivity()
            val viewModelFactory = fragment.navigator!!
            val viewModelProvider = ViewModelProvider(activity, viewModelFactory)
            return viewModelProvider.get(LanvoToSettingViewModel::class.java)
        } else {
            val activity = fragment.requireActivity()
            val viewModelFactory = fragment.navigator!!
            val viewModelProvider = ViewModelProvider(activity, viewModelFactory)
            return viewModelProvider.get(CameraConnectViewModel::class.java)
        }
    }
}
