package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel
import app.gallery.ui.GalleryFilterViewModel

class ViewModelFactoryProvider(
    val host: LanvoToFilterFragment,
    val kind: Int
) : () -> Any? {

    /**
     * Every view model is scoped to the activity, so other fragments of that activity share the
     * same instance. Any kind above 2 yields LanvoToFilterViewModel. requireActivity throws when
     * the fragment is detached.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val provider = ViewModelProvider(host.requireActivity(), host.preferences!!)
                provider.get(CameraConnectViewModel::class.java)
            }
            1 -> {
                val provider = ViewModelProvider(host.requireActivity(), host.preferences!!)
                provider.get(LanvoToSettingViewModel::class.java)
            }
            2 -> {
                val provider = ViewModelProvider(host.requireActivity(), host.preferences!!)
                provider.get(GalleryFilterViewModel::class.java)
            }
            else -> {
                val provider = ViewModelProvider(host.requireActivity(), host.preferences!!)
                provider.get(LanvoToFilterViewModel::class.java)
            }
        }
    }
}
