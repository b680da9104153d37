/*
 * Supplies activity-scoped ViewModels to IptcPresetFragment through lazy delegates. Kind 0 yields
 * AlbumSettingViewModel, and any other kind yields CameraViewModel; both are built with the
 * fragment's factory.
 */
package app.album.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel

class FragmentViewModelLoader(
  private val fragment: IptcPresetFragment,
  private val kind: Int
) : () -> ViewModel {

  /**
   * The fragment's viewModelFactory is read only when this is invoked, so the first lazy access
   * must come after onCreate has assigned it.
   */
  override fun invoke(): ViewModel {
    return when (this.kind) {
      0 -> {
        val activity = this.fragment.requireActivity()
        val factory = this.fragment.viewModelFactory
        ViewModelProvider(activity, factory).get(AlbumSettingViewModel::class.java)
      }
      else -> {
        val activity = this.fragment.requireActivity()
        val factory = this.fragment.viewModelFactory
        ViewModelProvider(activity, factory).get(CameraViewModel::class.java)
      }
    }
  }
}
