/*
 * Shows and saves the settings form of one album. onCreate reads the album key and the new-album
 * flag from the arguments, and onCreateView binds the form to the activity-scoped
 * AlbumSettingViewModel. The save menu item writes the view model's albumSetting through its
 * repository's Realm and then finishes the activity. Text fields, switches and the quality seek
 * bar push values into the view model, and LiveData observers on it refresh the sort summary,
 * metadata and FTP labels. A global layout listener, attached in onStart and removed in onStop,
 * follows the soft keyboard and clears the edit focus when it closes.
 */
package app.album.settings

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider

import app.autocapture.RealmTransaction
import app.binding2.SettingsFormBinding
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.debounce.CharacterCountFilter
import app.debounce.MediaUtils
import app.data.DialogConfig
import com.belvelia.norvabex.domain.model.Album
import app.realm.store.RealmCopyTask
import app.viewmodel.ViewModelFactory

import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.textfield.TextInputEditText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref
import com.belvelia.norvabex.R

class AlbumEditFragment : CropFragment() {

    /**
     * Set in onCreate from the app component; both view-model lazies read it, so neither may be
     * touched before onCreate.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Navigator created in onCreate from the same app component as viewModelFactory.
     */
    lateinit var router: AlbumSettingHelper

    /**
     * Created on first access. viewModelFactory must already be set in onCreate, so nothing may
     * read this earlier. It is the activity's, so the sub-screens and the activity's back check see
     * the same edits.
     */
    private val viewModel = lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AlbumSettingViewModel::class.java]
    }

    /**
     * Camera view model at activity scope, built through the same factory; onStop posts to its
     * whiteBalanceLiveData.
     */
    private val sharedViewModel = lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[CameraViewModel::class.java]
    }

    /**
     * Holds the PRIMARY_KEY argument once onCreate finds it in the arguments.
     */
    var primaryKey = ""

    /**
     * Chooses between the create and the update branch of the save item, and allows the default
     * "New Album N" name in onCreateView.
     */
    private var isNewAlbum = false
    private lateinit var tableLayoutMain: TableLayout
    private lateinit var tableLayoutFtpSetting: TableLayout
    private lateinit var textInputEditText: TextInputEditText

    private lateinit var switchFileSize: Switch
    private lateinit var rowFileSize: TableRow
    private lateinit var textQuality: TextView
    lateinit var seekBarQuality: SeekBar
    lateinit var textFileSizeInputEditText: TextInputEditText

    private lateinit var rowImageSize: TableRow
    private lateinit var switchImageSize: Switch
    private lateinit var rowImageSizeVal: TableRow
    lateinit var textImageSizeInputEditText: TextInputEditText

    /**
     * Holds the last seek bar progress, or on view creation the album threshold with 0 replaced by
     * 85; it keeps the unclamped value while the field shows it clamped to 1..100.
     */
    var quality: Int = 0
    /**
     * Album delay with 0 replaced by 2000; it stays unclamped here and is clamped only for
     * display.
     */
    var maxImageSize: Int = 0
    /**
     * Set by layoutListener while the keyboard counts as open; it changes only when the 100 px
     * threshold is crossed, so each opening and each closing is handled once.
     */
    var hasPendingChange = false

    /**
     * Tracks whether the soft keyboard is shown and drops the edit focus once it closes.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rootView = view ?: return@OnGlobalLayoutListener
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // Height not covered by the visible frame. With a root of 2400 and a visible frame of
        // 1500, diff is 900, which is above 100, so the keyboard counts as open; a visible frame
        // of 2350 gives 50 and clears the focus.
        val diff = rootView.rootView.height - visibleFrame.height()
        if (diff > 100 && !hasPendingChange) {
            hasPendingChange = true
        } else if (diff <= 100 && hasPendingChange) {
            hasPendingChange = false
            clearEditFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = componentHolder.component
        // The factory must be set here, before anything reads viewModel or sharedViewModel.
        viewModelFactory = appComponent.createViewModelFactory()
        router = appComponent.createNavigator()

        val param = arguments?.getString(PRIMARY_KEY)
        param?.let {
            primaryKey = it
            // getBoolean returns false when NEEDS_CANCEL is missing and never returns null, so
            // whenever PRIMARY_KEY is present this block runs and the options menu is requested.
            // Without PRIMARY_KEY, no options menu is requested.
            arguments?.getBoolean(NEEDS_CANCEL)?.let { needsCancel ->
                isNewAlbum = needsCancel
                setHasOptionsMenu(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Visibility is set on the menu passed in, while the enabled state below goes to the
        // toolbar's menu.
        menu.findItem(R.id.album_save_menu).isVisible = true
        menu.findItem(R.id.action_context_edit).isVisible = false

        // Save is enabled only while the album description is non-empty; if the activity or its
        // album_setting_toolbar is missing, the enabled state is left unchanged.
        if (viewModel.value.albumSetting.description.isEmpty()) {
            activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.menu?.findItem(R.id.album_save_menu)?.isEnabled = false
        } else {
            activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.menu?.findItem(R.id.album_save_menu)?.isEnabled = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.album_save_menu) {
        // MediaUtils.frameRateLoading is a shared flag. The first tap sets it, and a main-thread
        // coroutine clears it after DEBOUNCE_TIME (400 ms), so taps inside that window return
        // false and save nothing.
        if (!MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main) {
                delay(DEBOUNCE_TIME)
                MediaUtils.frameRateLoading = false
            }

            val settingViewModel = viewModel.value
            val album = settingViewModel.albumSetting
            val repository = settingViewModel.albumSettingRepository
            if (isNewAlbum) {
                // The ObjectRef lets the transaction object hand back the record it creates.
                val createdAlbum = Ref.ObjectRef<DialogConfig>()
                val realm = repository.realm
                realm.executeTransaction(RealmCopyTask(repository, album, createdAlbum, 0))
                // The first transaction must fill createdAlbum because its key feeds the second
                // transaction; a null element throws before the second transaction runs.
                val key = (createdAlbum.element
                    ?: throw UninitializedPropertyAccessException("lateinit property createdAlbum has not been initialized")).key
                realm.executeTransaction(RealmTransaction(2, repository, key))
            } else {
                val updateAlbum = Ref.ObjectRef<DialogConfig>()
                // The update transaction is expected to set updateAlbum; if it stays null, the
                // save throws before the activity finishes.
                repository.realm.executeTransaction(RealmTransaction(4, album, updateAlbum))
                if (updateAlbum.element == null) {
                    throw UninitializedPropertyAccessException("lateinit property updateAlbum has not been initialized")
                }
            }
            // Realm's executeTransaction runs synchronously, so every write above has completed
            // before the activity finishes.
            activity?.finish()

            // On API 34 and above, the activity finishes without a transition override from this
            // code.
            if(Build.VERSION.SDK_INT < 34) activity?.overridePendingTransition(R.anim.edit_fade_in, R.anim.edit_fade_in)
            true
        } else false
    } else {
        // Any other item still opens the debounce window but is not handled here; returning false
        // leaves it to other handlers.
        if (!MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main) {
                delay(DEBOUNCE_TIME)
                MediaUtils.frameRateLoading = false
            }
        }
        false
    }

    override fun onPause() {
        super.onPause()
        // resetKeyboard passes NON, the only type that calls U4_2.h unconditionally; the focus is
        // then cleared from all three fields.
        resetKeyboard()
        clearEditFocus()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so layoutListener runs only between onStart and
        // onStop and always finds the lateinit fields set.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }
    override fun onStop() {
        super.onStop()
        // postValue hands -1L to the observers of the shared camera model later, on the main
        // thread.
        sharedViewModel.value.whiteBalanceLiveData.postValue(-1L)
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Example: with size, title and category set, primaryLabel is sort_menu_size + sort_menu_title
     * and secondLabel is sort_menu_line + sort_menu_category, joined as "primary/second". With
     * nothing set, menu_new_album is shown.
     */
    fun updateSummary(view: TextView) {
        // A LiveData value that is still null counts as false.
        val isSortSize = viewModel.value.sizeData.value ?: false
        val isSortMode = viewModel.value.modeData.value ?: false
        val isSortTitle = viewModel.value.titleData.value ?: false
        val isSortDescription = viewModel.value.descData.value ?: false
        val isSortCategory = viewModel.value.typeData.value ?: false
        val isSortDate = viewModel.value.dateData.value ?: false

        // The first flag of each group only picks the prefix of the label.
        val primaryLabel = when {
            // Three-flag cases come first, so a two-flag case matches only when the third flag is
            // off.
            isSortSize && isSortMode && isSortTitle ->
                getString(R.string.sort_menu_size) + getString(R.string.sort_menu_mode) + "," + getString(R.string.sort_menu_title)
            isSortSize && isSortMode -> getString(R.string.sort_menu_size) + getString(R.string.sort_menu_mode)
            isSortSize && isSortTitle -> getString(R.string.sort_menu_size) + getString(R.string.sort_menu_title)
            isSortMode && isSortTitle ->
                getString(R.string.sort_menu_line) + getString(R.string.sort_menu_mode) + "," + getString(R.string.sort_menu_title)
            isSortMode -> getString(R.string.sort_menu_line) + getString(R.string.sort_menu_mode)
            isSortTitle -> getString(R.string.sort_menu_line) + getString(R.string.sort_menu_title)
            else -> ""
        }

        val secondLabel = when {
            isSortDescription && isSortCategory && isSortDate ->
                getString(R.string.sort_menu_size) + getString(R.string.sort_menu_category) + "," + getString(R.string.sort_menu_date)
            isSortDescription && isSortCategory -> getString(R.string.sort_menu_size) + getString(R.string.sort_menu_category)
            isSortDescription && isSortDate -> getString(R.string.sort_menu_size) + getString(R.string.sort_menu_date)
            isSortCategory && isSortDate ->
                getString(R.string.sort_menu_line) + getString(R.string.sort_menu_category) + "," + getString(R.string.sort_menu_date)
            isSortCategory -> getString(R.string.sort_menu_line) + getString(R.string.sort_menu_category)
            isSortDate -> getString(R.string.sort_menu_line) + getString(R.string.sort_menu_date)
            else -> ""
        }

        val summary = when {
            primaryLabel.isNotEmpty() && secondLabel.isNotEmpty() -> "$primaryLabel/$secondLabel"
            primaryLabel.isNotEmpty() -> primaryLabel
            secondLabel.isNotEmpty() -> secondLabel
            else -> getString(R.string.menu_new_album)
        }

        view.text = summary
    }

    /**
     * All three fields are lateinit, so this throws if it runs before onCreateView.
     */
    fun clearEditFocus() {
        textInputEditText.clearFocus()
        textFileSizeInputEditText.clearFocus()
        textImageSizeInputEditText.clearFocus()
    }

    fun resetKeyboard() {
        hideKeyboardIfFocused(SettingType.NON)
    }

    /**
     * Thresholds are checked from the top down: 100 gives compress_quality_100, 85 gives
     * compress_quality_80, 45 gives compress_quality_30, and 29 or less gives compress_quality_10.
     */
    fun updateQualityLabel(qualityValue: Int) {
        when {
            qualityValue == 100 -> textQuality.setText(R.string.compress_quality_100)
            qualityValue >= 80 -> textQuality.setText(R.string.compress_quality_80)
            qualityValue >= 60 -> textQuality.setText(R.string.compress_quality_60)
            qualityValue >= 30 -> textQuality.setText(R.string.compress_quality_30)
            else -> textQuality.setText(R.string.compress_quality_10)
        }
    }

    /**
     * Focus listeners call this after their own field has lost focus. When focus moves from the
     * file-size field to the image-size field, IMAGE_SIZE sees the image-size field focused and
     * calls U4_2.h; losing focus to any other view calls nothing.
     */
    fun hideKeyboardIfFocused(settingType: SettingType) {
        val shouldHide = when (settingType) {
            SettingType.NON -> true
            SettingType.IMAGE_SIZE -> textImageSizeInputEditText.isFocused || textFileSizeInputEditText.isFocused
            SettingType.FILE_SIZE -> textFileSizeInputEditText.isFocused
            SettingType.DIMENSION -> textImageSizeInputEditText.isFocused
        }
        if (shouldHide) {
            U4_2.h(this)
        }
    }

    /**
     * Valid only after onCreateView has assigned the lateinit field.
     */
    fun getTableLayoutFtpSetting(): TableLayout {
        return tableLayoutFtpSetting
    }

    /**
     * The first call creates or fetches the activity-scoped view model.
     */
    fun getViewModel(): AlbumSettingViewModel {
        return viewModel.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //Binding
        val binding = SettingsFormBinding.inflate(inflater, container, false)
        // Lets the layout's LiveData bindings update while this fragment's lifecycle is active.
        binding.lifecycleOwner = this
        binding.viewModel = getViewModel()
        binding.firstInput.doAfterTextChanged { text -> viewModel.value.findChangeA(text.toString()) }
        binding.thirdSwitch.setOnCheckedChangeListener(SwitchChangeListener(this, 0))
        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.value.changeModeOrder(isChecked) }
        binding.sixthSwitch.setOnCheckedChangeListener(SwitchChangeListener(this, 1))
        binding.fourthSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.value.changeTitleOrder(isChecked) }
        binding.fifthSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.value.changeDescOrder(isChecked) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs on every progress change, whether or not the user made it. Writing firstInput
            // fires its watcher above, so progress reaches findChangeA as text: progress 75 shows
            // compress_quality_60 and the text "75".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                quality = progress
                updateQualityLabel(progress)
                binding.firstInput.setText(quality.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.secondInput.doAfterTextChanged { text -> viewModel.value.findChangeM(text.toString()) }
        binding.thirdInput.doAfterTextChanged { text -> viewModel.value.findChangeS(text.toString()) }
        binding.firstSwitch.setOnCheckedChangeListener(SwitchChangeListener(this, 2))

        val root = binding.root

        switchFileSize = root.findViewById(R.id.checkbox_file_size)
        rowFileSize = root.findViewById(R.id.row_file_size)
        textQuality = root.findViewById(R.id.text_quality)
        seekBarQuality = root.findViewById(R.id.seek_bar_quality)
        textFileSizeInputEditText = root.findViewById(R.id.edit_text_file_size)
        rowImageSize = root.findViewById(R.id.row_image_size)
        switchImageSize = root.findViewById(R.id.checkbox_image_size)
        rowImageSizeVal = root.findViewById(R.id.row_image_size_val)
        textImageSizeInputEditText = root.findViewById(R.id.edit_text_image_size)

        // The first filter drops non-digits from each insertion, so pasting "12a3" inserts "123";
        // the length filter then caps the field at 5 characters.
        textImageSizeInputEditText.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ -> source.filter { it.isDigit() } },
            InputFilter.LengthFilter(5)
        )

        // A stored threshold of 0 means unset and becomes 85; a threshold of 150 stays 150 here
        // but is shown as 100.
        quality = viewModel.value.albumSetting.threshold.let {
            if (it == 0) DEFAULT_QUALITY else it }

        val clampedQuality = quality.coerceIn(MIN_QUALITY, MAX_QUALITY)
        textFileSizeInputEditText.setText(clampedQuality.toString())

        // A delay of 0 becomes 2000; 100 is shown as 320 and 25000 as 20000.
        maxImageSize	= viewModel.value.albumSetting.delay.let {
            if (it == 0) DEFAULT_IMAGE_SIZE else it }
        textImageSizeInputEditText.setText(maxImageSize.clampImageSize().toString())
        textFileSizeInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) hideKeyboardIfFocused(SettingType.IMAGE_SIZE)
        }

        // Reads the switch states once per view creation: with file size off, all three rows are
        // hidden; with it on, the image-size value row is shown only when switchImageSize is
        // checked.
        if (switchFileSize.isChecked) {
            rowFileSize.visibility = View.VISIBLE
            rowImageSize.visibility = View.VISIBLE
            if (switchImageSize.isChecked) {
                rowImageSizeVal.visibility = View.VISIBLE
            } else {
                rowImageSizeVal.visibility = View.GONE
            }
        } else {
            rowFileSize.visibility = View.GONE
            rowImageSize.visibility = View.GONE
            rowImageSizeVal.visibility = View.GONE
        }

        // On Done the keyboard goes only if this field still has focus, then every field loses
        // focus and the action is consumed; other actions are passed on.
        textFileSizeInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardIfFocused(SettingType.FILE_SIZE)
                clearEditFocus()
                true
            } else {false}
        }
        textInputEditText = root.findViewById(R.id.album_name_input)
        textInputEditText.filters = arrayOf(CharacterCountFilter(MAX_NAME_LENGTH))
        // Every change goes to the album name, and the save item is enabled only while it is not
        // empty.
        textInputEditText.addTextChangedListener(TextChangeWatcher(this, 0))

        // Returns true for every action, so the name field consumes all editor actions; only Done
        // commits the text to describeAlbum.
        textInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.value.describeAlbum(textInputEditText.text.toString())
                clearEditFocus()
            }
            true }
        // Losing focus hides the soft input directly with the root's window token, without going
        // through hideKeyboardIfFocused.
        textInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
            }
        }

        // A new album with an empty description gets a numbered default name: three stored items
        // give "New Album 3".
        if (isNewAlbum && viewModel.value.albumSetting.description.isEmpty()) {
            val albumSize = viewModel.value.albumSettingRepository.items().size
            root.findViewById<TextView>(R.id.album_name_input).text = "New Album $albumSize"
        } else {
            root.findViewById<TextView>(R.id.album_name_input).text = viewModel.value.albumSetting.description
        }

        // Each settings row gets a SettingsClickListener with its own index, from 0 to 4.
        root.findViewById<ViewGroup>(R.id.button_setting_sorting).setOnClickListener(SettingsClickListener(1, this))
        root.findViewById<ViewGroup>(R.id.button_setting_camera).setOnClickListener(SettingsClickListener(0, this))
        root.findViewById<ViewGroup>(R.id.button_setting_import).setOnClickListener(SettingsClickListener(2, this))
        root.findViewById<ViewGroup>(R.id.button_setting_mapper).setOnClickListener(SettingsClickListener(3, this))
        root.findViewById<ViewGroup>(R.id.button_setting_metadata).setOnClickListener(SettingsClickListener(4, this))
        tableLayoutMain = root.findViewById(R.id.table_layout_main)
        tableLayoutFtpSetting = root.findViewById(R.id.table_layout_ftp_setting)

        // A null value counts as hidden, the same as false.
        viewModel.value.nameData.observe(viewLifecycleOwner) { visible ->
            tableLayoutMain.findViewById<View>(R.id.verticalSpaceView04).visibility =
                if (visible == true) View.VISIBLE else View.GONE
        }
        viewModel.value.pathData.observe(viewLifecycleOwner) { visible ->
            tableLayoutMain.findViewById<View>(R.id.verticalSpaceView05).visibility =
                if (visible == true) View.VISIBLE else View.GONE
        }

        // Captured once; each of the six sort observers below re-renders the whole summary from
        // all six flags, so a change to any one flag updates the label.
        val textView = root.findViewById<TextView>(R.id.button_text_size)

        // Sort Setting
        viewModel.value.sizeData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }
        viewModel.value.modeData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }
        viewModel.value.titleData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }
        viewModel.value.descData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }
        viewModel.value.typeData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }
        viewModel.value.dateData.observe(viewLifecycleOwner) {
            updateSummary(textView)
        }

        // The import mode is a CameraImport ordinal: YES imports always.
        viewModel.value.importMode.observe(viewLifecycleOwner) { mode ->
            root.findViewById<TextView>(R.id.metadata_import_mode)
                .setText(if (mode == Album.CameraImport.YES.ordinal) R.string.import_mode_always else R.string.import_mode_inherit)
        }
        // The view model posts the label to show: required while no import path is set.
        viewModel.value.confirmLabel.observe(viewLifecycleOwner) { label ->
            root.findViewById<TextView>(R.id.metadata_confirm_rate).text = label
        }
        // Index 0 is the select entry, so a higher index means an IPTC preset is chosen.
        viewModel.value.iptcIndex.observe(viewLifecycleOwner) { index ->
            root.findViewById<TextView>(R.id.metadata_iptc_charset)
                .setText(if ((index ?: 0) > 0) R.string.iptc_charset_native else R.string.iptc_charset_universal)
        }

        // Payload is on for 2 and 3, UTF-8 is on for the odd values 1 and 3, mode is on for every
        // case but 0, and pasv is on in all four cases. Any other value, null included, leaves the
        // labels unchanged.
        viewModel.value.ftpIndex.observe(viewLifecycleOwner) { value ->
            val button = root.findViewById<TextView>(R.id.metadata_ftp_payload)
            val view2 = root.findViewById<TextView>(R.id.metadata_ftp_mode)
            val view3 = root.findViewById<TextView>(R.id.metadata_ftp_utf8)
            val view4 = root.findViewById<TextView>(R.id.metadata_ftp_pasv)

            when (value) {
                0 -> {
                    button.setText(R.string.ftp_param_off)
                    view2.setText(R.string.ftp_pasv_off)
                    view3.setText(R.string.ftp_param_off)
                    view4.setText(R.string.ftp_pasv_on)
                }
                1 -> {
                    button.setText(R.string.ftp_param_off)
                    view2.setText(R.string.ftp_pasv_on)
                    view3.setText(R.string.ftp_param_on)
                    view4.setText(R.string.ftp_pasv_on)
                }
                2 -> {
                    button.setText(R.string.ftp_param_on)
                    view2.setText(R.string.ftp_pasv_on)
                    view3.setText(R.string.ftp_param_off)
                    view4.setText(R.string.ftp_pasv_on)
                }
                3 -> {
                    button.setText(R.string.ftp_param_on)
                    view2.setText(R.string.ftp_pasv_on)
                    view3.setText(R.string.ftp_param_on)
                    view4.setText(R.string.ftp_pasv_on)
                }
            }
        }

        // Same focus-loss rule as the file-size field, so moving focus between the two size fields
        // keeps the keyboard.
        textImageSizeInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) hideKeyboardIfFocused(SettingType.IMAGE_SIZE)
        }

        // On Done the keyboard goes only if this field still has focus; other actions are not
        // consumed.
        textImageSizeInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardIfFocused(SettingType.DIMENSION)
                clearEditFocus()
                true
            } else {false}
        }

        return root
    }

    companion object {
        private const val PRIMARY_KEY = "primary_key"
        private const val NEEDS_CANCEL = "needs_cancel"
        /**
         * Debounce window in milliseconds for the menu items, shared through
         * MediaUtils.frameRateLoading.
         */
        private const val DEBOUNCE_TIME = 400L
        /**
         * Stands in for a stored threshold of 0.
         */
        private const val DEFAULT_QUALITY = 85
        private const val MIN_QUALITY = 1
        private const val MAX_QUALITY = 100
        /**
         * Stands in for a stored delay of 0.
         */
        private const val DEFAULT_IMAGE_SIZE = 2000
        private const val MIN_IMAGE_SIZE = 320
        private const val MAX_IMAGE_SIZE = 20000
        /**
         * Length limit passed to CharacterCountFilter for the album name.
         */
        private const val MAX_NAME_LENGTH = 30

        /**
         * Clamps to MIN_IMAGE_SIZE..MAX_IMAGE_SIZE: 100 becomes 320, 25000 becomes 20000, and 2000
         * is kept.
         */
        fun Int.clampImageSize(): Int {
            return when {
                this < MIN_IMAGE_SIZE -> MIN_IMAGE_SIZE
                this > MAX_IMAGE_SIZE -> MAX_IMAGE_SIZE
                else -> this
            }
        }
    }

}
