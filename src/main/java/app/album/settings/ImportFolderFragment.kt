/*
 * Shows a single-choice list of preset labels from AlbumSettingViewModel and opens the system
 * folder-tree picker for the import folder. onCreate gets the view model factory from the
 * component, registers the picker launcher and listens for the "kye_cancel" fragment result.
 * onCreateView fills the list, checks a row based on confirmLabel, and passes clicks to
 * SettingItemClickListener kind 2. showFileChooser depends on onCreate having run, because it
 * launches through the launcher registered there. Both launchers pass their results to
 * PickerResultCallback, kind 0 for the folder picker and kind 1 for the permission request.
 */
package app.album.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import app.binding2.SimpleItemBinding
import app.crop.ui.CropFragment
import app.util.FragmentUtils
import app.viewmodel.ViewModelFactory

class ImportFolderFragment : CropFragment()  {
    lateinit var viewModelFactory : ViewModelFactory
    lateinit var listView : ListView
    /**
     * Two loaders of kinds 0 and 1; only the first backs viewModel, whose getter casts it, so a
     * different type there throws ClassCastException.
     */
    val viewModelLazy = lazy(PresetViewModelLoader(this, 0))
    val lazyAux = lazy(PresetViewModelLoader(this, 0x1))
    val viewModel
        get() = viewModelLazy.value as AlbumSettingViewModel
    lateinit var selectActivityLauncher : ActivityResultLauncher<Intent>
    /**
     * This is registered during construction, which meets the AndroidX rule that result launchers
     * must be registered before the fragment is started.
     */
    @Suppress("UNCHECKED_CAST")
    val intentLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PickerResultCallback(this, 0x1) as ActivityResultCallback<Map<String, Boolean>>)

    override fun onCreate(bundle : Bundle?) : Unit {
        super.onCreate(bundle)
        // The navigator returned below is not kept; only the factory is stored.
        val dep = componentHolder.component
        viewModelFactory = dep.createViewModelFactory()
        dep.createNavigator()
        setHasOptionsMenu(true)
        // Set here and not at construction, so showFileChooser fails if it is called before
        // onCreate has run.
        @Suppress("UNCHECKED_CAST")
        selectActivityLauncher =
            this.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                PickerResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
            )
        // One handler instance serves every "kye_cancel" result, with the lambda forwarding the
        // key and the bundle unchanged.
        val cancelHandler = DialogResultHandler(0x0, this)
        setFragmentResultListener("kye_cancel") { key, result -> cancelHandler(key, result) }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View {
        val binding = SimpleItemBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // makes sure the view model exists before the list is filled
        viewModel
        val root = binding.root
        // This assignment is what DispatchRunnable type 0 relies on when it re-enables the list.
        this.listView = root.findViewById(0x7f09024e) as ListView
        val listView = this.listView
        // Mode 1 is single choice, so checking one row unchecks any other.
        listView.setChoiceMode(1)
        val context = requireContext()
        val labels = viewModel.ftpPresetLabels
        val adapter = ArrayAdapter(context, 0x7f0c00e4, labels)
        listView.setAdapter(adapter)
        val confirmLabel = viewModel.confirmLabel
        val value = confirmLabel.getValue()
        // A null value or one equal to the ftp_setting_required text checks row 0, and any other
        // value checks row 1; for example, null picks row 0.
        if (value == null) {
            listView.setItemChecked(0, true)
        } else if (value.equals(getString(com.belvelia.norvabex.R.string.ftp_setting_required))) {
            listView.setItemChecked(0, true)
        } else {
            listView.setItemChecked(1, true)
        }
        listView.setOnItemClickListener(
            SettingItemClickListener(this, 0x2)
        )
        return root
    }

    override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater): Unit {
        // The menu is not inflated here; the two items are only hidden.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, 0x7f090045, false)
        menu.findItem(0x7f090048)
            .setVisible(false)
    }

    fun showFileChooser() : Unit {
        Intent().apply {
            setAction("android.intent.action.OPEN_DOCUMENT_TREE")
            var directory = this@ImportFolderFragment.viewModel.albumSetting.hint
            // When the stored hint is empty, a fixed default tree URI is used, so the hint must
            // otherwise hold a tree URI for the calls below.
            if (directory == "") {
                directory = "content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FNikon"
            }
            val uriDirectory = Uri.parse(directory)
            // This turns the tree URI into a document URI for its root document, which is the form
            // the initial-location extra takes.
            val documentFolderUri = DocumentsContract.buildDocumentUriUsingTree(
                uriDirectory,
                DocumentsContract.getTreeDocumentId(uriDirectory)
            )
            putExtra("android.provider.extra.INITIAL_URI", documentFolderUri)
        }.run {
            // The result goes to PickerResultCallback kind 0 through the launcher set in onCreate.
            this@ImportFolderFragment.selectActivityLauncher.launch(this)
        }
    }

}
