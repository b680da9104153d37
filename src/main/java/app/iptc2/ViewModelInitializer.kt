/*
 * Creates a view model for IptcSettingFragment according to kind. Kind 0 gives an
 * IptcEditViewModel scoped to the fragment; kind 1 gives a CameraViewModel and any other kind an
 * AlbumSettingViewModel, both scoped to the activity so that other fragments in that activity get
 * the same instance.
 */
package app.iptc2

import androidx.lifecycle.ViewModelProvider
import app.album.settings.AlbumSettingViewModel
import app.camera.CameraViewModel
import functions.NoArgFunction

class ViewModelInitializer(private val kind: Int,private val owner:IptcSettingFragment) :NoArgFunction {
    override operator fun invoke(): Any {
        // ViewModel 초기화
        return when(kind) {
            0 -> ViewModelProvider(
                this.owner,
                owner.viewModelFactory
            ).get(IptcEditViewModel::class.java)
            1 -> ViewModelProvider(
                owner.requireActivity(),
                owner.viewModelFactory
            ).get(CameraViewModel::class.java)

            else -> ViewModelProvider(
                owner.requireActivity(),
                owner.viewModelFactory
            ).get(AlbumSettingViewModel::class.java)
        }

    }
}
