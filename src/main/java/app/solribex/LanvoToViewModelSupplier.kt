/*
 * Supplies one of three view models on demand, chosen by id. Each one comes from a
 * ViewModelProvider keyed on the owner's activity and built with the owner's viewModelFactory, so
 * repeated calls return the instance that activity already holds. requireActivity throws when the
 * fragment is not attached, so invoke must run only while it is.
 */
package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel

/**
 * id 0 gives CameraConnectViewModel, 1 LanvoToSettingViewModel, any other LanvoToFilterViewModel,
 * all scoped to Q(), so every caller with that owner shares one instance.
 */
class LanvoToViewModelSupplier(
    val owner: PhotoDetailFragment,
    private val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val activity = owner.requireActivity()
                val factory = owner.viewModelFactory
                return ViewModelProvider(activity, factory).get(CameraConnectViewModel::class.java)
            }
            1 -> {
                val activity = owner.requireActivity()
                val factory = owner.viewModelFactory
                return ViewModelProvider(activity, factory).get(LanvoToSettingViewModel::class.java)
            }
            else -> {
                val activity = owner.requireActivity()
                val factory = owner.viewModelFactory
                return ViewModelProvider(activity, factory).get(LanvoToFilterViewModel::class.java)
            }
        }
    }
}
