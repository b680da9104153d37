/*
 * Supplies a view model scoped to the host fragment's activity: id 0 gives AlbumSettingViewModel
 * and any other id gives CameraViewModel. Because of the activity scope, fragments in the same
 * activity get the same instance. requireActivity throws if the fragment is not attached.
 */
package app.album.settings

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import functions.NoArgFunction

class SettingsViewModelProvider(val id: Int, val _this: AlbumEditFragment) : NoArgFunction {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                ViewModelProvider(_this.requireActivity(), _this.viewModelFactory).get(AlbumSettingViewModel::class.java)
            }
            else -> {
                ViewModelProvider(_this.requireActivity(), _this.viewModelFactory).get(CameraViewModel::class.java)
            }
        }

    }
}
