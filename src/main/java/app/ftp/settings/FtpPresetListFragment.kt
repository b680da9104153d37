/*
 * Shows the stored FTP presets in a RecyclerView and opens the edit form for a new preset.
 * onCreateView posts a copy of the repository's presets to the view model's presetsData, and an
 * observer on that LiveData updates the list while the view exists. Adapter item events go through
 * a CallbackDispatcher built with this fragment. The options menu handles add, apply and retry,
 * with add and retry gated by the MediaUtils.frameRateLoading flag shared with the edit fragment,
 * and add stopped once 50 presets are stored.
 */
package app.ftp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop.ui.CropFragment
import app.settings.ObserverAdapter
import app.settings.ViewModelSupplier
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import app.binding2.FtpPresetListBinding
import app.callbacks.CallbackDispatcher
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.realm.store.FtpSettingRepository
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine

class FtpPresetListFragment : CropFragment() {

    @JvmField
    var appComponent: ViewModelFactory? = null

    lateinit var presetRouter: FtpSettingRouter
    /**
     * A separate repository instance from the view model's; the 50-preset check counts through
     * this one.
     */
    lateinit var ftpPresetRepository: FtpSettingRepository
    /**
     * Assigned in onCreateView before the observer is registered.
     */
    lateinit var adapter: SettingListAdapter
    /**
     * Found in onCreateView; being lateinit, reading it before the view exists throws.
     */
    lateinit var emptyView: TextView
    private val viewModelLazy: Lazy<FtpSettingViewModel> = LazyUtils.createLazy(ViewModelSupplier(13, this))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val component = componentHolder.component

        appComponent = component.createViewModelFactory()
        presetRouter = FtpSettingRouter(component.activity)

        ftpPresetRepository = FtpSettingRepository(2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FtpPresetListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        getViewModel()
        val vm = getViewModel()

        // An ArrayList copy is posted, so later changes to the repository's list don't reach
        // observers through this value.
        vm.presetsData.postValue(ArrayList(vm.ftpSettingRepository.getPresets()))
        val root = binding.root
        emptyView = root.findViewById(R.id.album_ftp_preset_selected_text_list_2)
        val presetListAdapterCallbacks = CallbackDispatcher(this, this, 8, false)
        val adapter = SettingListAdapter(presetListAdapterCallbacks)
        this.adapter = adapter
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view_31b)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        getViewModel().presetsData.observe(viewLifecycleOwner, ObserverAdapter(2, this))

        return root
    }

    override fun onPause() {
        super.onPause()
        getViewModel()
        val ftpPresetFragmentActivity = activity
        if (ftpPresetFragmentActivity != null) {
            U4_2.a(ftpPresetFragmentActivity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // action_new, action_apply and action_overflow are read without a null check, so the menu
        // must contain them, while action_save is optional.
        menu.findItem(R.id.action_new).isVisible = true // btn_schedule_setting_add
        menu.findItem(R.id.action_apply).isVisible = false // btn_schedule_setting_apply
        val menuItem2 = menu.findItem(R.id.action_save) // btn_setting_save
        if (menuItem2 != null) {
            menuItem2.isVisible = false
        }
        menu.findItem(R.id.action_overflow).isVisible = false // btn_retry
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val v = menuItem.itemId
        if (v != R.id.action_new) {
            if (v == R.id.action_apply) {
                // Apply closes the screen through the host's back dispatcher, and the cast
                // requires a FtpSettingActivity.
                val context = presetRouter.activity as FtpSettingActivity
                context.onBackPressedDispatcher.onBackPressed()
                return true
            }

            if (v == R.id.action_overflow) {
                if (MediaUtils.frameRateLoading) {
                    return false
                }
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            }

            return false
        }

        // Add is ignored while the shared flag is set. Otherwise the flag is set and the delay
        // starts before the limit check, so a refused add sets it as well.
        if (MediaUtils.frameRateLoading) {
            return false
        }
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))

        // 프리셋이 50개면 더 추가하지 않음
        if (ftpPresetRepository.getPresets().size == 50) {
            Toast.makeText(presetRouter.activity, presetRouter.activity.getString(R.string.ftp_preset_list_toast_2b5), Toast.LENGTH_SHORT).show()
            return false
        } else {
            // The empty key is the same value the edit fragment's presetKey holds in add mode.
            presetRouter.showFtpEdit(this, "")
            return true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun getViewModel(): FtpSettingViewModel {
        return this.viewModelLazy.value
    }
}
