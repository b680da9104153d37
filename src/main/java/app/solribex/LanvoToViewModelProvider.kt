package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel

/**
 * Type 0 yields CameraConnectViewModel and any other type yields LanvoToSettingViewModel. Both are scoped
 * to the activity, so other fragments of it share the instances.
 */
class LanvoToViewModelProvider(
    private val type: Int,
    val fragment: LanvoToFragment
) : () -> Any? {
    override fun invoke(): Any? =
        when (type) {
            0 -> {
                ViewModelProvider(
                    fragment.requireActivity(), fragment.viewModelFactory
                ).get(
                    CameraConnectViewModel::class.java
                )
            }
            else -> {
                ViewModelProvider(
                    fragment.requireActivity(), fragment.viewModelFactory
                ).get(
                    LanvoToSettingViewModel::class.java
                )
            }
        }
}
