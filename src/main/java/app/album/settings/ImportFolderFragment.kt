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
import androidx.fragment.app.F_2
import androidx.fragment.app.q_2
import androidx.fragment.app.x_2
import app.binding2.SimpleItemBinding
import app.crop.ui.CropFragment
import app.util.FragmentUtils
import app.util.LazyUtils
import viewmodel.ViewModelFactory

class ImportFolderFragment : CropFragment()  {
    lateinit var settings : ViewModelFactory
    lateinit var listView : ListView
    /**
     * Both lazies use the same loader class, told apart only by the 0 or 1 argument; viewModel
     * reads the first.
     */
    val viewModelLazy = LazyUtils.create(PresetViewModelLoader(this, 0))
    val lazyAux = LazyUtils.create(PresetViewModelLoader(this, 0x1))
    val viewModel
        get() = viewModelLazy.value as AlbumSettingViewModel
    lateinit var selectActivityLauncher : q_2
    val intentLauncher =
        P(
            F_2(1),
            PickerResultCallback(this, 0x1))
                as q_2

    override fun u(bundle : Bundle?) : Unit {
        super.u(bundle)
        val dep = cropViewModel.component
        settings = dep.buildViewModelMap()
        dep.createNavigator()
        W(true)
        // Set here and not at construction, so showFileChooser fails if it is called before u has
        // run.
        selectActivityLauncher =
            this.P(
                F_2(2),
                PickerResultCallback(this, 0)
            ) as q_2
        x_2.e(this, "kye_cancel", DialogResultHandler(0x0, this))
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View {
        val binding = SimpleItemBinding.inflate(inflater, container, false)
        binding.t(this)
        // makes sure the view model exists before the list is filled
        viewModel
        val root = binding.d
        this.listView = root.findViewById(0x7f09024e) as ListView
        val listView = this.listView
        // 1 is single-choice mode, so only one row can be checked at a time.
        listView.setChoiceMode(1)
        val context = Q()
        val labels = viewModel.ftpPresetLabels
        val adapter = ArrayAdapter(context, 0x7f0c00e4, labels)
        listView.setAdapter(adapter)
        val confirmLabel = viewModel.confirmLabel
        val value = confirmLabel.getValue() as String?
        if (value == null) {
            listView.setItemChecked(0, true)
        } else if (value.equals(k(0x7f1101f0))) {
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
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, 0x7f090045, false)
        menu.findItem(0x7f090048)
            .setVisible(false)
    }

    fun showFileChooser() : Unit {
        Intent().apply {
            setAction("android.intent.action.OPEN_DOCUMENT_TREE")
            var directory = this@ImportFolderFragment.viewModel.albumSetting.importFolderUri
            // An empty saved folder falls back to a fixed default tree on primary external
            // storage.
            if (directory == "") {
                directory = "content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FNikon"
            }
            val uriDirectory = Uri.parse(directory)
            // INITIAL_URI takes a document URI, so the tree URI is turned into the document for
            // its root; getTreeDocumentId throws IllegalArgumentException when the saved value is
            // not a tree URI.
            val documentFolderUri = DocumentsContract.buildDocumentUriUsingTree(
                uriDirectory,
                DocumentsContract.getTreeDocumentId(uriDirectory)
            )
            putExtra("android.provider.extra.INITIAL_URI", documentFolderUri)
        }.run {
            this@ImportFolderFragment.selectActivityLauncher.a(this)
        }
    }

}
