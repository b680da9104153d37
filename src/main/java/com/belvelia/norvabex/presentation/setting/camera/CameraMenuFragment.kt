/*
 * Lists the stored camera settings and drives selection, import and export from the toolbar menu.
 * reloadCameraSettings posts the repository contents into the cameraSettings LiveData, and
 * observers on cameraSettings, mode and pendingUpdates update the list, the buttons and the menu
 * items. The import items enforce a 20-entry limit, build a unique default name from the current
 * date and open a text input dialog, whose answers return through the "input" fragment result.
 * onResume runs the export or import result flow named by resultDialogType and then resets it.
 * That flow picks its message from the isExportMessage or isImportRequested flag.
 */
package com.belvelia.norvabex.presentation.setting.camera

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.crop.ui.CropFragment

import callback.CameraMenuViewHolder

import app.camera.menu.CameraExportShareClickListener
import app.camera.menu.CameraFragmentObserver
import app.camera.menu.CameraMenuLinkSpan
import app.camera.menu.CameraMenuObserver
import app.camera.menu.CameraMenuRunnable
import app.camera.menu.CameraSettingTemp
import app.camera.menu.CameraSettingResultCallback
import app.camera.menu.DialogDismissListener
import app.camera.menu.KeyboardLayoutListener
import app.camera.menu.MenuDismissListener
import app.camera.menu.MenuEnableObserver
import app.camera.menu.ModeVisibilityObserver
import app.camera.menu.TopClickListener

import app.callback.DialogClickListener

import com.google.android.gms.common.api.d_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.TextInputDialog

import app.binding2.CameraMenuBinding

import app.dialog.AlertDialogFragment

import importer.CameraImportTask

import app.settings.ViewModelSupplier
import app.util.LazyUtils

import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import navigation.ShowDialogRunnable

import app.realm.store.SettingsRepository

import app.album.settings.DialogResultHandler

import task.BackgroundTask

import app.debounce.MediaUtils

import app.viewmodel.ViewModelFactory

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraMenuFragment : CropFragment() {

    /**
     * These lateinit fields are assigned in onCreate. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsComponent: ViewModelFactory
    lateinit var router: FragmentNavigator
    lateinit var cameraSettingRepository: SettingsRepository
    lateinit var cameraSettingUseCase: d_2
    @JvmField
    var adapter: CameraMenuAdapter? = null
    /**
     * Assigned in onCreateView, so updateListView works only once the view has been created.
     */
    lateinit var textNoCameraSetting: TextView
    lateinit var onGlobalLayoutListener: KeyboardLayoutListener

    /**
     * The supplier runs on the first read of viewModel, and every later read returns the same
     * instance.
     */
    val viewModelLazy: Lazy<CameraViewModel> = LazyUtils.createLazy(ViewModelSupplier(6, this))
    val viewModel: CameraViewModel
        get() = viewModelLazy.value

    /**
     * NORMAL shows per-row menus and the setting title; SELECT shows check marks and the selection
     * title.
     */
    enum class Mode {
        NORMAL,
        SELECT
    }

    var selectedFirstLevelOptions: MutableList<String> = mutableListOf()

    var pendingCount = 0
    var lastFileName: String = ""
    /**
     * Used as the prefix of the name suggested for a camera import, followed by "_" and the date
     * digits.
     */
    @JvmField
    var defaultFileName: String = ""

    /**
     * Chooses the success or the failure message in exportCameraSettings.
     */
    var isExportMessage = false

    /**
     * Chooses the success or the failure message in importCameraSettings; resetImportState clears
     * it.
     */
    @JvmField
    var isImportRequested: Boolean = false
    /**
     * Once true, a later importCameraSettings dismisses the progress indicator first.
     */
    var isImportStarted: Boolean = false
    lateinit var pickerLauncher: ActivityResultLauncher<Intent>
    lateinit var exportActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var shareActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * importFromCamera posts a Boolean here that says whether the setting was stored.
     */
    val pendingUpdates: MutableLiveData<Any> = MutableLiveData()
    val cameraSettings: MutableLiveData<List<CameraSettingTemp>> = MutableLiveData()
    /**
     * Starts at NORMAL, so onResume and the new observers see a value before anything is posted.
     */
    val mode: MutableLiveData<Mode> = MutableLiveData<Mode>().apply { value = Mode.NORMAL }

    /**
     * onResume consumes this value and sets it back to NON, so each requested result dialog runs
     * at most once.
     */
    enum class ResultDialogType {
        NON,
        EXPORT_CAMERA,
        IMPORT_CAMERA
    }

    @JvmField
    var resultDialogType = ResultDialogType.NON

    /**
     * The activity result launchers are registered here, because registerForActivityResult must be
     * called before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val component = componentHolder.component
        settingsComponent = component.createViewModelFactory()
        router = component.createRouter()
        // This same repository instance serves the list, the limit checks and the saves.
        cameraSettingRepository = SettingsRepository(0)

        cameraSettingUseCase = d_2(15, cameraSettingRepository, component.module.application)

        // Fragment results sent under the key "input", as from the text input dialogs, are routed
        // to DialogResultHandler.
        setFragmentResultListener("input", DialogResultHandler(1, this)::invoke)

        // The three launchers share one callback class, told apart by the indices 0, 1 and 2.
        exportActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraSettingResultCallback(this, 0))
        shareActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraSettingResultCallback(this, 1))
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraSettingResultCallback(this, 2))
    }

    /**
     * This can run again whenever the menu is recreated, so the old observers are removed first.
     * Otherwise each stale Menu would stay observed next to the new one.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuModeObserver?.let { mode.removeObserver(it) }
        menuEnableObserver?.let { cameraSettings.removeObserver(it) }
        menuStateObserver?.let { viewModel.menuState.removeObserver(it) }
        menuModeObserver = CameraMenuObserver(this, menu, 1)
        menuEnableObserver = MenuEnableObserver(0, menu)
        menuStateObserver = CameraMenuObserver(this, menu, 0)
        mode.observe(this, menuModeObserver!!)
        cameraSettings.observe(this, menuEnableObserver!!)
        // viewLifecycleOwner throws if no view exists, so this needs the view to have been created
        // already.
        viewModel.menuState.observe(viewLifecycleOwner, menuStateObserver!!)
    }

    /**
     * Kept so that the next onCreateOptionsMenu can detach exactly these instances.
     */
    private var menuModeObserver: CameraMenuObserver? = null
    private var menuEnableObserver: MenuEnableObserver? = null
    private var menuStateObserver: CameraMenuObserver? = null

    override fun onResume() {
        super.onResume()
        // The title follows the mode at resume time; any mode other than NORMAL gets the selection
        // title.
        if (mode.value == Mode.NORMAL) {
            var toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.title = activity?.getString(R.string.SettingMenuCameraSetting)
        } else {
            var toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.title = activity?.getString(R.string.SettingListCameraSettingSelect)
        }

        when (resultDialogType) {
            ResultDialogType.EXPORT_CAMERA -> exportCameraSettings()
            ResultDialogType.IMPORT_CAMERA -> importCameraSettings()
            else -> {}
        }

        // Reset after the result flow so that a later resume does not show the same dialog again.
        resultDialogType = ResultDialogType.NON
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding =
            CameraMenuBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        val root = binding.root
        // LiveData hands its latest value to a newly active observer, so this post still reaches
        // the observer added further down.
        reloadCameraSettings()
        textNoCameraSetting = root.findViewById(R.id.txtNoCameraSetting)
        val text = getString(R.string.SettingListCameraLinkMessageLast)
        // Example: with the first message "A" and the last message "B", linkText is "A\n\nB \n",
        // and the match covers index 3 up to 4.
        val linkText = getString(R.string.SettingListCameraLinkMessage) + "\n\n" + text + " \n"
        val spannable = SpannableString(linkText)
        // Pattern.quote makes any regex characters in the translated text match literally. find()
        // takes the first occurrence.
        val matcher = Pattern.compile(Pattern.quote(text)).matcher(linkText)

        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span joins it, while
            // text inserted at its end does not.
            spannable.setSpan(CameraMenuLinkSpan(0, this), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        textNoCameraSetting.text = spannable
        // Without LinkMovementMethod, clickable spans get no taps. The transparent highlight hides
        // the tint drawn over a pressed link.
        textNoCameraSetting.movementMethod = LinkMovementMethod.getInstance()
        textNoCameraSetting.setHighlightColor(Color.TRANSPARENT)

        val btnImport = root.findViewById<TextView>(R.id.btnImport)
        btnImport.setOnClickListener(CameraExportShareClickListener(this, 0))
        val btnExport = root.findViewById<ImageView>(R.id.btnExport)
        btnExport.setOnClickListener(CameraExportShareClickListener(this, 1))
        val listCamera = root.findViewById<RecyclerView>(R.id.listCamera)
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // a full relayout.
        listCamera.setHasFixedSize(true)
        listCamera.layoutManager = LinearLayoutManager(context)
        adapter = CameraMenuAdapter(CameraMenuViewHolder(this, btnImport, btnExport, 6))
        listCamera.adapter = adapter

        // Registered after the adapter exists, so the first emission finds a list to fill.
        cameraSettings.observe(viewLifecycleOwner, CameraFragmentObserver(this, 0))

        val bottomRoot = root.findViewById<View>(R.id.bottomRoot)

        mode.observe(viewLifecycleOwner, ModeVisibilityObserver(bottomRoot, this, btnImport, btnExport, 0))

        pendingUpdates.observe(viewLifecycleOwner, CameraFragmentObserver(this, 1))

        // Kept in a field so that onDestroyView removes the same listener instance that was added
        // here.
        onGlobalLayoutListener = KeyboardLayoutListener(root, this, 0)
        val listener = onGlobalLayoutListener
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Leaving the listener attached would keep it firing for a view tree whose fragment view
        // has been destroyed.
        view?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_copy -> {
                // MediaUtils.frameRateLoading is a shared debounce flag. While it is set, every
                // guarded menu action is refused, and it clears itself after 400 ms on the main
                // thread.
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400)
                    MediaUtils.frameRateLoading = false
                }
                // postValue applies SELECT on a later main-thread pass, so the mode observers and
                // the title react after this handler returns.
                mode.postValue(Mode.SELECT)
                return true
            }

            R.id.menu_delete -> {
                // Only takes the shared debounce, for 100 ms rather than 400, and reports the item
                // as handled.
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    MediaUtils.frameRateLoading = false
                }
                return true
            }

            R.id.menu_export -> {
                // Export is not debounced; it opens directly through the router.
                router.openExport()
                return true
            }

            R.id.menu_import -> {
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400)
                    MediaUtils.frameRateLoading = false
                }

                var setSize = cameraSettingRepository.getAllSettings().size

                // At exactly 20 stored settings the import is refused with a one-message dialog.
                // With 19, the flow goes on.
                if(setSize == 20){
                    val cxt = this.activity
                    cxt?.let {
                        router.showTwoButtonDialog(
                            "",
                            getString(R.string.MsgMaxLoaded),
                            getString(R.string.Complete),
                            DialogClickListener(0),
                            DialogDismissListener(0)
                        )
                        // Both this return and the one below give false, whether or not an
                        // activity is attached.
                        return false
                    }
                    return false
                }

                val currentDate =
                    try{
                        val date = Date()
                        // Uses the default locale. If formatting throws, currentDate is null, the
                        // safe call gives null, and the string template turns the name into the
                        // text "null".
                        val formatter =  SimpleDateFormat("yyyy/MM/dd")
                        formatter.format(date)
                        }catch(e : Exception){
                            null
                        }

                // Removing the slashes leaves eight digits: year, month and day.
                var name = "" + currentDate?.replace("/","")

                var idx = 1
                val rep = cameraSettingRepository.getAllKeys()

                // Append a numeric suffix until the name is unique
                if (rep.contains(name)) {
                    // Example: if the keys hold name and name_1, idx moves on to 2, and the
                    // suggestion becomes name_2. When suffixes _1 to _99 are all taken, idx
                    // reaches 100 and no dialog appears.
                    while(idx < 101){
                        if(idx == 100) return false
                        if(rep.contains(name+"_"+idx)) idx++
                        else {
                            name+="_"+idx
                            break
                        }
                    }
                }

                // The dialog tag tells the "input" result handler which import asked. If no
                // activity is attached, the branch falls through to the final return true.
                this.activity?.let {
                    router.showTextInputDialog(
                        it.getString(R.string.camera_menu_text_021),
                        it.getString(R.string.TemplateAcquisitionDescMsg),
                        it.getString(R.string.Complete),
                        it.getString(R.string.Cancel),
                        name,
                        TextInputDialog.InputType.INPUT_TYPE_FILE,
                        "import_from_file_dialog",
                        TopClickListener(0)
                    )
                    return true
                }
            }

            R.id.menu_import_camera -> {
                // Only checks the debounce flag and does not take it. The delete item is disabled
                // and CameraImportTask is started before the limit check below.
                if (MediaUtils.frameRateLoading) return false
                activity?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.menu_delete)?.isEnabled = false
                BackgroundTask.execute(CameraImportTask(6, this))

                var setSize = cameraSettingRepository.getAllSettings().size

                if(setSize == 20) {
                    val cxt = this.activity
                    cxt?.let {
                        router.showTwoButtonDialog(
                            "",
                            getString(R.string.MsgMaxLoaded),
                            getString(R.string.Complete),
                            DialogClickListener(0),
                            DialogDismissListener(0)
                        )
                        return false
                    }
                    return false
                }

                val currentDate =
                    try{
                        val date = Date()
                        val formatter =  SimpleDateFormat("yyyy/MM/dd")
                        formatter.format(date)
                    }catch(e : Exception){
                        null
                    }

                // The suggested name has the form defaultFileName, "_", then the date digits; the
                // same suffix rule then makes it unique.
                var name = defaultFileName + "_" + currentDate?.replace("/","")
                var idx = 1
                val rep = cameraSettingRepository.getAllKeys()

                // Append a numeric suffix until the name is unique
                if (rep.contains(name)) {
                    while(idx < 101){
                        if(idx == 100) return false
                        if(rep.contains(name+"_"+idx)) idx++
                        else {
                            name+="_"+idx
                            break
                        }
                    }
                }

                this.activity?.let {
                    // The name entered in this dialog is the one importFromCamera later stores.
                    router.showTextInputDialog(
                        it.getString(R.string.camera_menu_text_01f),
                        it.getString(R.string.TemplateAcquisitionQRMsg),
                        it.getString(R.string.Complete),
                        it.getString(R.string.Cancel),
                        name,
                        TextInputDialog.InputType.INPUT_TYPE_FILE,
                        "import_from_camera_dialog",
                        TopClickListener(0)
                    )
                }
            }

            else -> return false
        }
        // Reached by the handled items that did not return earlier, including an import whose
        // activity was absent.
        return true
    }

    /**
     * Compares display names exactly and case-sensitively. Returns false while cameraSettings has
     * no value yet.
     */
    fun hasCameraSettingNamed(name: String) : Boolean {
        cameraSettings.value?.filter { t -> t.name.equals(name) }?.let {
            if(it.count() > 0){
                return true
            }
        }
        return false
    }

    fun reloadCameraSettings() {
        // Reads the repository on the calling thread. postValue delivers on the main thread later,
        // and if several posts come before delivery, only the last one is delivered.
        cameraSettings.postValue(cameraSettingRepository.getAllSettings())
    }

    /**
     * Clears processing and progress first. If a "self_dismiss_confirm_dialog" is showing, it
     * releases the debounce and runs CameraMenuRunnable instead of showing the result dialog.
     */
    fun exportCameraSettings() {
        // Does nothing at all when the fragment is not attached.
        val activity = activity ?: return
        val model = viewModel

        model.setProcessing(false)
        router.dismissProgress()

        val boolean = router.hasFragment("self_dismiss_confirm_dialog")
        if (boolean) {
            MediaUtils.frameRateLoading = false

            activity.runOnUiThread(
                CameraMenuRunnable(this, 1)
            )
            return
        }

        val message =
            activity.getString(
                if (isExportMessage) R.string.SettingListCameraExportSuccessMessage
                else R.string.SettingListCameraExportFailureMessage)
        val positive = activity.getString(R.string.Complete)
        val args = Bundle().apply {
            putString("title", "")
            putString("message", message)
            putString("positive", positive)
            // The empty negative label goes with the single-button use of this dialog here.
            putString("negative", "")
        }
        val dialog = AlertDialogFragment()
        dialog.arguments = args
        dialog.positiveListener = DialogClickListener(0)
        dialog.dismissListener = MenuDismissListener(this, 4)
        dialog.show(activity.supportFragmentManager, "import_camera_setting_result_dialog")
    }

    fun importCameraSettings() {
        val activity = activity ?: return

        // Progress is dismissed only if an earlier import was already marked as started.
        if (isImportStarted) {
            router.dismissProgress()
        }

        // Set before the branch, so every later call takes the dismiss path above.
        isImportStarted = true
        var boolean = router.hasFragment("self_dismiss_confirm_dialog")

        if (boolean) {
            MediaUtils.frameRateLoading = false

            activity.runOnUiThread(CameraMenuRunnable(this, 0))
            return
        }

        val message =
            if (isImportRequested) activity.getString(R.string.SettingListCameraImportSuccessMessage)
            else activity.getString(R.string.SettingListCameraImportFailuseMessage)

        // The dialog is posted to the router's activity UI thread, with the success or failure
        // message chosen above.
        router.activity.runOnUiThread(
            ShowDialogRunnable(
                message,
                getString(R.string.Complete),
                router,
                DialogClickListener(0),
                MenuDismissListener(this, 3),
                1
            )
        )
    }

    /** Clears the last import's outcome before a new import from the camera. */
    fun resetImportState() {
        isImportRequested = false
    }

    /**
     * Reads the setting block from the connected camera and stores it under [name] (the
     * "import_from_camera_dialog" result). As after a file import, whether it was stored goes to
     * pendingUpdates, whose observer shows the result, and the list is reloaded.
     */
    fun importFromCamera(name: String) {
        isImportStarted = true
        val setting = viewModel.cameraManager.cameraSession?.transferRepository?.getSettingValue()?.value
        // A null anywhere in the chain, or a null result from saveCameraSetting, counts as not
        // stored.
        val saved = setting != null &&
            cameraSettingRepository.saveCameraSetting(CameraSettingTemp("", name, setting.name, setting.value)) != null
        pendingUpdates.postValue(saved)
        // Posted after the outcome, so the list reload follows the result signal.
        reloadCameraSettings()
    }

    fun updateListView() {

        val list = cameraSettings.value ?: return
        // INVISIBLE keeps the text's space in the layout, whereas GONE would free it.
        textNoCameraSetting.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
        adapter?.let {
            // Copied into a new ArrayList so that the adapter never holds the LiveData's own list;
            // notifyDataSetChanged then rebinds every row.
            it.cameraSettings = ArrayList(list)
            it.notifyDataSetChanged()
        }
    }
}
