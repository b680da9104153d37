/*
 * Shows the auto-rotate and GPS switches with their per-format TIFF and JPG check boxes, bound to
 * the activity-scoped AlbumSettingViewModel. Each control gets a listener that carries this
 * fragment and a numeric index. The switches use indices 0 and 1, and the four check-box rows use
 * 0 to 3.
 */
package app.album.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TableRow

import androidx.lifecycle.ViewModelProvider

import app.binding2.CheckBoxesBinding
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R

class ToggleSettingsFragment : CropFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val repository = this.componentHolder.component
    // The factory must be set here, before onCreateView first reads settingsViewModel, which is
    // created with it.
    this.viewModelFactory = repository.createViewModelFactory()
    repository.createNavigator()

    this.setHasOptionsMenu(true)
  }

  /**
   * Both Done and Add are hidden, so this screen offers neither menu action.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    menu.findItem(R.id.action_done).isVisible = false
    menu.findItem(R.id.action_new).isVisible = false
  }

  public override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding = CheckBoxesBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = this

    // The layout receives the shared ViewModel; getSettingsViewModel creates it on first access.
    binding.viewModel = this.getSettingsViewModel()

    val root = binding.root
    val autoRotateSwitch = root.findViewById<Switch>(R.id.switch_auto_rotate)
    autoRotateSwitch.setOnClickListener(SwitchClickListener(this, autoRotateSwitch, 0))
    val rotatedTiffCheckView = root.findViewById<TableRow>(R.id.row_rotated_tiff_image)
    val rotatedTiffCheckBox = root.findViewById<CheckBox>(R.id.checkbox_rotated_tiff)
    // Listeners are set on the table rows, not the check boxes, and each row's listener receives
    // its check box, so a tap anywhere in the row reaches the handler.
    rotatedTiffCheckView.setOnClickListener(CheckBoxClickListener(rotatedTiffCheckBox, this, 0))
    val rotatedJpgCheckView = root.findViewById<TableRow>(R.id.row_rotated_jpg_image)
    val rotatedJpgCheckBox = root.findViewById<CheckBox>(R.id.checkbox_rotated_jpg)
    rotatedJpgCheckView.setOnClickListener(CheckBoxClickListener(rotatedJpgCheckBox, this, 1))

    val gpsSwitch = root.findViewById<Switch>(R.id.switch_gps)
    gpsSwitch.setOnClickListener(SwitchClickListener(this, gpsSwitch, 1))
    // Geo tagging check boxes
    val geoTagTiffCheckView = root.findViewById<TableRow>(R.id.row_geo_tiff_image)
    val geoTagTiffCheckBox = root.findViewById<CheckBox>(R.id.checkbox_geo_tiff)
    // Geo-tag indices continue from the rotation ones: 2 for TIFF and 3 for JPG.
    geoTagTiffCheckView.setOnClickListener(CheckBoxClickListener(geoTagTiffCheckBox, this, 2))
    val geoTagJpgCheckView = root.findViewById<TableRow>(R.id.row_geo_jpg_image)
    val geoTagJpgCheckBox = root.findViewById<CheckBox>(R.id.checkbox_geo_jpg)
    geoTagJpgCheckView.setOnClickListener(CheckBoxClickListener(geoTagJpgCheckBox, this, 3))

    return root
  }

  fun getSettingsViewModel() = this.settingsViewModel.value

  private val settingsViewModel = lazy {
    ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(AlbumSettingViewModel::class.java)
  }

  lateinit var viewModelFactory: ViewModelFactory
}
