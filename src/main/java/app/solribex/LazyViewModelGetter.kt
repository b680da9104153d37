package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment

class LazyViewModelGetter(
    private val fragment: LanvoToFolderSelectFragment,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        // Mode 0 yields CameraConnectViewModel and any other mode yields LanvoToFilterViewModel,
        // both scoped to the activity so its fragments share one instance.
        return when (mode) {
            0 -> ViewModelProvider(fragment.requireActivity(), fragment.viewModel).get(CameraConnectViewModel::class.java)
            else -> ViewModelProvider(fragment.requireActivity(), fragment.viewModel).get(LanvoToFilterViewModel::class.java)
        }
    }
}
