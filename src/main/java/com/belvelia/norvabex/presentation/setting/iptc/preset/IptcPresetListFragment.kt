package com.belvelia.norvabex.presentation.setting.iptc.preset

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop.ui.CropFragment
import app.binding2.IptcPresetListBinding
import callbacks.CameraMenuViewHolder
import app.camera.CameraViewModel
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import app.debounce.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.camera.menu.MenuEnableObserver
import app.camera.menu.ModeVisibilityObserver
import app.iptc3.IptcExportClickListener
import app.iptc3.IptcImportCallback
import app.iptc3.IptcPresetObserver
import app.iptc3.LiveDataObserver
import app.realm.store.IptcPresetRepository
import router.PresetRouter
import app.viewmodel.ViewModelFactory

/**
 * Displays the list of IPTC presets and handles the menu actions for them.
 */
class IptcPresetListFragment : CropFragment()  {
    lateinit var viewModelFactory: ViewModelFactory

    // Repositories
    lateinit var presetRouter: PresetRouter
    lateinit var iptcPresetRepository: IptcPresetRepository

    // Adapters and UI components
    @JvmField
    var presetAdapter: PresetAdapter? = null
    lateinit var textNoIptcPreset: TextView

    // Activity result launchers
    lateinit var importActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    lateinit var exportLauncher: ActivityResultLauncher<Intent>

    // ViewModels
    val presetViewModelLazy = lazy { ViewModelProvider(requireActivity(), viewModelFactory)[PresetViewModel::class.java] }
    val navigationViewModelLazy = lazy { ViewModelProvider(requireActivity(), viewModelFactory)[CameraViewModel::class.java] }

    // Variables
    @JvmField
    var selectedPresets: Any = emptyList<String>()

    /**
     * Fragment creation setup, including repository and launchers initialization.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks in this fragment are not called.
        setHasOptionsMenu(true)

        // Setup app component and repositories
        val appComponent = componentHolder.component
        viewModelFactory = appComponent.createViewModelFactory()
        presetRouter = PresetRouter(appComponent.activity)

        iptcPresetRepository = IptcPresetRepository()

        // Initialize activity result launchers
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            IptcImportCallback(this, 0)
        )
        exportLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            IptcImportCallback(this, 1)
        )
        importActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            IptcImportCallback(this, 2),
        )
    }

    /**
     * Handles menu item clicks for IPTC presets.
     * @param item The selected menu item.
     * @return Boolean indicating whether the selection was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sub_menu_add -> {  // "New" button to add a new IPTC preset
                // While locked, the click is reported as unhandled. The lock is released 400 ms
                // later even if the fragment is gone, since GlobalScope is not tied to its
                // lifecycle.
                if (MediaUtils.frameRateLoading) return false // Prevent rapid clicks
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                // The limit is checked against the repository, not the cached presetList, so
                // presets saved elsewhere are counted too.
                if (isPresetLimitReached().not()) {
                    val vm = navigationViewModelLazy.value
                    // Set on the activity-scoped model before the editor opens.
                    vm.currentCameraName = "iptc_preset_list"
                    presetRouter.openIptcEditor("", true)
                    return true
                }
                // At the limit, message2 goes to U4_2.m and the click counts as unhandled.
                val context = presetRouter.activity as AppCompatActivity
                context.getString(R.string.message2)
                    ?.let { U4_2.m(context, it) }

                return false
            }
            R.id.sub_menu_edit -> { // "Select" button to enter select mode
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                // postValue applies the mode on a later main-thread pass. The observers registered
                // in onCreateView and onCreateOptionsMenu then update the rows and the menu.
                getPresetViewModel().mode.postValue(Mode.SELECT) // Switch to select mode
                return true
            }
            R.id.navi_back -> { // Back button to navigate back
                presetRouter.dismissIptcPreset()
                return true
            }
            R.id.sub_menu_menu -> { // "Import" button to import IPTC presets
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                if (isPresetLimitReached().not()) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    }
                    importActivityLauncher.launch(intent)
                    return true
                }
                val context = presetRouter.activity as AppCompatActivity
                context.getString(R.string.message2)
                    ?.let { U4_2.m(context, it) }

                return false
            }
            R.id.action_delete -> {
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
            }
            else -> return false
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        U4_2.a(presetRouter.activity as AppCompatActivity)
    }

    /**
     * Observes the mode and the preset list to update the menu.
     * @param menu The options menu.
     * @param inflater The menu inflater.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        getPresetViewModel().mode.removeObservers(this)
        getPresetViewModel().presetList.removeObservers(this)
        getPresetViewModel().mode.observe(this, LiveDataObserver(this, menu, 0))
        getPresetViewModel().presetList.observe(this, MenuEnableObserver(1, menu))
    }

    /**
     * Inflates the view for the IPTC preset list.
     * @param inflater The layout inflater.
     * @param container The parent view group.
     * @param savedInstanceState Saved state bundle.
     * @return The root view of the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = IptcPresetListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@IptcPresetListFragment
        }

        // Reloads from the repository each time the view is created. LiveData hands the latest
        // value to the observers registered below.
        getPresetViewModel().presetList.postValue(getPresetViewModel().iptcPresetRepository.findAll())

        // Setup views
        binding.root.apply {
            textNoIptcPreset = findViewById(R.id.text_no_iptc_preset)
            val buttonExport = findViewById<TextView>(R.id.button_export)
            val buttonImport = findViewById<TextView>(R.id.button_import)

            buttonExport.setOnClickListener(IptcExportClickListener(this@IptcPresetListFragment, 0))
            buttonImport.setOnClickListener(IptcExportClickListener(this@IptcPresetListFragment, 1))

            getPresetViewModel().importResult.observe(viewLifecycleOwner, IptcPresetObserver(this@IptcPresetListFragment, 1))

            // Initialize adapter for IPTC preset list
            val recyclerView = findViewById<RecyclerView>(R.id.iptc_preset_list).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
            }
            presetAdapter = PresetAdapter(
                CameraMenuViewHolder(
                    this@IptcPresetListFragment,
                    buttonExport,
                    buttonImport, 8
                )
            )
            recyclerView.adapter = presetAdapter

            // Tied to viewLifecycleOwner so updates stop when the view is destroyed and
            // textNoIptcPreset is not touched afterwards.
            getPresetViewModel().presetList.observe(viewLifecycleOwner, IptcPresetObserver(this@IptcPresetListFragment, 2))
            val divider = findViewById<View>(R.id.divider)
            getPresetViewModel().mode.observe(viewLifecycleOwner, ModeVisibilityObserver(divider, this@IptcPresetListFragment, buttonExport, buttonImport, 1))

            getPresetViewModel().exportResult.observe(viewLifecycleOwner, IptcPresetObserver(this@IptcPresetListFragment, 0))
        }



        return binding.root
    }

    /**
     * @return The [PresetViewModel] instance
     */
    fun getPresetViewModel(): PresetViewModel = presetViewModelLazy.value

    /**
     * @return [Boolean] indicating whether the maximum number of presets has been reached (50).
     */
    fun isPresetLimitReached(): Boolean = iptcPresetRepository.findAll().size == 50

    /**
     * Updates the "no presets" text and the adapter from the preset list.
     */
    fun updateEmptyState() {
        // Nothing is shown until the first list has been posted.
        val presetList = getPresetViewModel().presetList.value ?: return

        // Show or hide "no presets" text based on the size of the preset list
        textNoIptcPreset.visibility = if (presetList.isEmpty()) View.VISIBLE else View.INVISIBLE

        // Update adapter if available
        presetAdapter?.apply {
            // Copies the list so the adapter never shares the LiveData's instance. A full rebind
            // is needed because a mode or selection change affects every row.
            presets = ArrayList(presetList)
            notifyDataSetChanged()
        }
    }

    enum class Mode { NORMAL, SELECT }
}
