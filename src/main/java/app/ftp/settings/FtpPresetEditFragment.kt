/*
 * Shows the form for adding or editing one FTP preset and keeps its values in FtpSettingViewModel.
 * onCreate reads the preset_key argument, and an empty key means a new preset. onCreateView binds
 * the view model, wires the input listeners, fills the view model's LiveData from defaults or the
 * stored preset, and copies them into tempSetting. Save and done call saveSetting, gated by the
 * MediaUtils.frameRateLoading flag shared with the list fragment. onPause and onResume toggle the
 * view model's dirty flag and act once on its pending and loaded lists, while two
 * FtpUploadListener methods close the connect dialog when a connect ends.
 */
package app.ftp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import app.crop.ui.CropFragment
import app.settings.ViewModelSupplier
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.FtpSetting
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import app.binding2.FtpSettingsBinding
import app.binding2.ItemFormBinding
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.album.settings.ActionClickListener
import app.album.settings.DialogResultHandler
import app.debounce.CharacterCountFilter
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.customInput.MultiTextWatcher
import androidx.fragment.app.DialogFragment
import app.camera.session.FtpUploadListener
import app.device2.CameraConnectionSettings
import app.device2.FtpErrorEvent
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType

class FtpPresetEditFragment : CropFragment(), FtpUploadListener {

    /**
     * Filled from the component in onCreate and null before then.
     */
    @JvmField
    var appComponent: ViewModelFactory? = null

    /**
     * Built from the component's activity in onCreate; being lateinit, reading it earlier throws.
     */
    lateinit var presetRouter: FtpSettingRouter
    /**
     * Empty means add mode; set from the preset_key argument in onCreate and handed to the view
     * model's primaryKey in onCreateView.
     */
    var presetKey: String = ""
    /**
     * Resolved on the first getViewModel call, so the view model is created only when the view or
     * a listener first asks for it.
     */
    private val viewModelLazy: Lazy<FtpSettingViewModel> = LazyUtils.createLazy(ViewModelSupplier(15, this))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        appComponent = component.createViewModelFactory()
        presetRouter = FtpSettingRouter(component.activity)

        // Without a preset_key argument, presetKey stays "" (add mode). The connect_cancel result
        // listener is registered in both modes.
        val key: String = arguments?.getString("preset_key") ?: ""
        presetKey = key

        setFragmentResultListener("connect_cancel", DialogResultHandler(2, this)::invoke)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ItemFormBinding = ItemFormBinding.inflate(inflater, container, false)
        // The binding observes its LiveData with this fragment as the owner.
        binding.lifecycleOwner = this

        // 바인딩에 viewModel 설정 후 다시 바인딩 요청
        val bindingViewModel = getViewModel()
        // The cast requires the inflated binding to be a FtpSettingsBinding; any other type throws
        // ClassCastException.
        val bindingImpl = binding as FtpSettingsBinding
        bindingImpl.viewModel = bindingViewModel
        // The flag update holds the binding's monitor, so it does not interleave with another
        // thread changing dirtyFlags.
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 0x100L
        }
        // notifyPropertyChanged followed by invalidateAll schedules the bindings to run again with
        // the new view model.
        bindingImpl.notifyPropertyChanged(9)
        bindingImpl.invalidateAll()

        // Protocol radio changes and the passive switch post to the view model through kind 0 of
        // their listeners.
        binding.radioGroup.setOnCheckedChangeListener(RadioGroupListener(0, this))
        binding.switch1.setOnCheckedChangeListener(CheckBoxListener(this, 0))
        binding.button.setOnClickListener(ActionClickListener(6, this))
        binding.editText1.addTextChangedListener(MultiTextWatcher(2, this, binding))
        // Each edit text gets its own FocusListener index, 0 to 5.
        binding.editText1.onFocusChangeListener = FocusListener(1)
        binding.editText5.onFocusChangeListener = FocusListener(2)
        binding.editText6.onFocusChangeListener = FocusListener(3)
        binding.editText3.onFocusChangeListener = FocusListener(4)
        binding.editText4.onFocusChangeListener = FocusListener(5)
        binding.editText2.onFocusChangeListener = FocusListener(0)

        // Leftover entries in either list are dropped here, so onResume reacts only to entries
        // added after this view was created.
        val vm = getViewModel()
        val clearList = vm.pendingList
        if (clearList != null && !clearList.isEmpty()) {
            clearList.clear()
        }

        val clearSelectList = vm.loadedList
        if (clearSelectList != null && !clearSelectList.isEmpty()) {
            clearSelectList.clear()
        }

        val view = binding.root

        val viewModel = getViewModel()
        // primaryKey receives the same key, empty in add mode.
        viewModel.primaryKey = presetKey

        // temp마냥 데이터 설정을 해둠, edittext에 설정될 값들을 여기서 결정함(add or edit)
        if(presetKey.equals("")) {
            val repository = viewModel.ftpSettingRepository
            val tempSetting = FtpSettingTemp()

            // The default name counts the stored presets: with 3 saved presets it becomes "FTP
            // Preset3".
            viewModel.nameData.value = "FTP Preset" + repository.getPresets().size
            viewModel.protocolData.value = FtpSetting.Protocol.FTP
            viewModel.serverAddressData.value = tempSetting.serverAddress
            viewModel.folderPathData.value = tempSetting.folderPath
            // The port starts as the text "21", and the other fields take FtpSettingTemp's
            // defaults.
            viewModel.portData.value = "21"
            viewModel.loginNameData.value = tempSetting.loginName
            viewModel.passwordData.value = tempSetting.password
            viewModel.passiveModeData.value = tempSetting.isPassiveMode
        } else {
            val repository = viewModel.ftpSettingRepository
            // If no preset matches the key, the lookup gives null and the fields keep whatever
            // values the view model already held.
            val ftpSetting = repository[presetKey]

            // let은 ftpSetting이 null이 아닐 경우에만 실행
            ftpSetting?.let {
                viewModel.nameData.value = it.host
                // The protocol is stored as an ordinal, and an index outside Protocol.values()
                // throws.
                viewModel.protocolData.value = FtpSetting.Protocol.values()[it.protocol]
                viewModel.serverAddressData.value = it.password
                viewModel.folderPathData.value = it.remoteDirectory
                viewModel.portData.value = it.port.toString()
                viewModel.loginNameData.value = it.path
                viewModel.passwordData.value = it.username
                viewModel.passiveModeData.value = it.passive
            }
        }

        // 여기서 임시 설정값에 설정됨(nullcheck)
        viewModel.protocolData.value?.let { protocol ->
            viewModel.portData.value?.let { port ->
                viewModel.passiveModeData.value?.let { isPassiveMode ->
                    val name = viewModel.nameData.value.toString()
                    // toString turns a null LiveData value into the text "null" instead of
                    // skipping it; only protocol, port and passive mode gate this copy.
                    val serverAddress = viewModel.serverAddressData.value.toString()
                    val folderPath = viewModel.folderPathData.value.toString()
                    val loginName = viewModel.loginNameData.value.toString()
                    val password = viewModel.passwordData.value.toString()

                    viewModel.tempSetting.apply {
                        setName(name)
                        setProtocolType(protocol.ordinal)
                        setServerAddress(serverAddress)
                        setFolderPath(folderPath)
                        // A port that is not a number, such as "abc" or "", is stored as 0.
                        setPortNumber(port.toIntOrNull() ?: 0)
                        setLoginName(loginName)
                        setPassword(password)
                        setPassiveMode(isPassiveMode)
                    }
                }
            }
        }

        val ftpPresetEdtPass = view.findViewById<TextInputEditText>(R.id.ftp_preset_edt_pass)
        // Each field gets one CharacterCountFilter, replacing any filters from the layout: 30 for
        // the password field and 254 for the server path and user id.
        ftpPresetEdtPass.filters = arrayOf(CharacterCountFilter(30))
        val ftpPresetEdtServerPath = view.findViewById<TextInputEditText>(R.id.ftp_preset_edt_server_path)
        ftpPresetEdtServerPath.filters = arrayOf(CharacterCountFilter(254))
        val ftpPresetEdtUserId = view.findViewById<TextInputEditText>(R.id.ftp_preset_edt_user_id)
        ftpPresetEdtUserId.filters = arrayOf(CharacterCountFilter(254))

        return view
    }

    fun getViewModel(): FtpSettingViewModel {
        // The first call creates the view model through the lazy, and later calls return the same
        // instance.
        return viewModelLazy.value
    }

    override fun onPause() {
        super.onPause()
        // dirty stays false while paused and is set back to true in onResume.
        getViewModel().dirty = false
    }

    override fun onResume() {
        super.onResume()
        getViewModel().apply {
            dirty = true
            // Goes back to the list once, then clears the list so a later resume does not repeat it.
            if (!pendingList.isNullOrEmpty()) {
                settingRouter.setLoading(true)
                pendingList!!.clear()
            }

            loadedList?.let { list ->
                if (list.isNotEmpty()) {
                    // The list is cleared so the same result is not handled twice.
                    settingRouter.showPresetList()
                    list.clear()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        U4_2.h(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only save is shown here; each lookup is null-safe, so a menu missing one of these items
        // is left unchanged.
        menu.findItem(R.id.action_new)?.isVisible = false // schedule add
        menu.findItem(R.id.action_apply)?.isVisible = false // apply
        menu.findItem(R.id.action_save)?.isVisible = true // save
        menu.findItem(R.id.action_done)?.isVisible = false // btn_software_update_setting
        menu.findItem(R.id.action_overflow)?.isVisible = false // btn_retry
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> { // save
                // MediaUtils.frameRateLoading is shared with the list fragment: while it is set,
                // save, done and retry return false without acting.
                if(MediaUtils.frameRateLoading) {
                    return false
                }
                MediaUtils.frameRateLoading = true
                // The flag is set before the work, and SleepDispatchCoroutine(400L, null) is
                // launched on the main dispatcher; saving does not wait for it.
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))

                getViewModel().saveSetting()
                // After saving, the list is shown again without the success message.
                presetRouter.setLoading(false)
                return true
            }
            R.id.action_done -> { // btn_software_update_setting
                if(MediaUtils.frameRateLoading)
                    return false

                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))

                getViewModel().saveSetting()

                // The cast throws unless the host is an AlbumSettingActivity.
                val settingActivity = activity as AlbumSettingActivity

                // saveSetting is called first, then this screen is left through the activity's
                // back dispatcher.
                settingActivity.onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_overflow -> { // btn_retry
                if(MediaUtils.frameRateLoading)
                    return false

                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            }
        }
        // Any other item, and retry, end here with false.
        return false
    }

    // The connect attempt's end (connect button, through m0_2 kind 9): the connect dialog closes;
    // a connected server saves the preset and shows the list with the success message, an error
    // shows its dialog. The upload events don't come from a connect.

    override fun onItemRemoved(param1: CameraConnectionSettings) {
        dismissConnectDialog()
        getViewModel().saveSetting()
        presetRouter.setLoading(true)
    }

    override fun onResult(ftpErrorEvent: FtpErrorEvent, errorCode: Int) {
        dismissConnectDialog()
        presetRouter.showConnectionError(ftpErrorEvent)
    }

    /**
     * Runs through the router activity's runOnUiThread, so it can be called from any thread.
     * Nothing happens if no fragment carries the connect_dialog tag or that fragment is not a
     * DialogFragment. dismissAllowingStateLoss still closes the dialog after the activity has
     * saved its state.
     */
    private fun dismissConnectDialog() {
        val host = presetRouter.activity
        host.runOnUiThread {
            (host.supportFragmentManager.findFragmentByTag("connect_dialog") as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    /**
     * The progress, queue and item callbacks are required by FtpUploadListener but do nothing
     * here.
     */
    override fun onSizeChanged(length: Int, max: Long) {}

    override fun onProgress(length: Int, currentKB: Long) {}

    override fun onReset() {}

    override fun onItemAdded(param1: CameraConnectionSettings) {}

    override fun onItemUpdated(param1: CameraConnectionSettings) {}

    override fun onUploadQueued(length: Int, max: Long, ftpUploadType: FtpUploadType, currentKB: Long) {}

    override fun onFinished() {}
}
