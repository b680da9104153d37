/*
 * Shows the album's camera import mode as a single-choice list. onCreate takes the view model
 * factory from the component holder. onCreateView fills the list with the view model's three
 * import labels, checks the row for importMode, and hands row clicks to SettingItemClickListener
 * in mode 0, which writes the picked mode into the view model's albumSetting.
 */
package app.album.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.binding2.ListViewBinding
import app.crop.ui.CropFragment
import app.settings.ViewModelSupplier
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import app.viewmodel.ViewModelFactory

class AlbumSettingFragment : CropFragment() {

    lateinit var viewModelFactory: ViewModelFactory

    internal val viewModel = lazy(ViewModelSupplier(2, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = componentHolder.component
        viewModelFactory = component.createViewModelFactory()
        component.createNavigator()
        // Without this, Android never calls this fragment's onCreateOptionsMenu, so the two items
        // below would keep the host's visibility.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val actionAdd = R.id.action_new
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, actionAdd, false)
        // findItem returns null when the menu has no action_done item, so the menu must already
        // contain it here.
        menu.findItem(R.id.action_done).setVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListViewBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        val vm = viewModel.value as AlbumSettingViewModel

        val root = binding.getRoot()
        val listView = root.findViewById<ListView>(R.id.list_view)
        // 1 is CHOICE_MODE_SINGLE, so setItemChecked below leaves a single row checked.
        listView.setChoiceMode(1)

        val labels = vm.iptcPresetLabels
        val adapter = ArrayAdapter(requireActivity(), R.layout.dialog_select_item, labels)
        listView.setAdapter(adapter)

        val currentMode = vm.importMode.value
        // importMode is set with setValue in the view model's init; row 0 is checked only if it
        // is still null.
        val selected = currentMode ?: 0
        // The labels are in CameraImport order, so a stored title of YES gives importMode 1 and
        // checks the second row.
        listView.setItemChecked(selected, true)

        listView.setOnItemClickListener(SettingItemClickListener(this, 0))
        return root
    }
}
