/*
 * Edits IPTC metadata either for a stored preset or for one or several camera images, chosen from
 * the "preset_key" and "image_id_list" arguments. onCreate decides the edit type, fills the shared
 * edit view model's edited and original IPTC copies, and for a single image writes the image's
 * IPTC flag again when it changed. onCreateView then shows or hides the header, footer and
 * thumbnail parts for that type. The toolbar check item saves a preset at once or starts
 * background coroutines for image edits, with the shared frameRateLoading flag blocking repeated
 * taps. handleBackPress first closes an open caption edit, then closes the screen or asks through
 * a dialog when there are unsaved changes.
 */
package app.iptc2

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.AnimatedImageDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.DialogTask
import app.binding2.IptcSettingBinding
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.camera.menu.KeyboardLayoutListener
import app.camera.session.ImageController
import router.PresetRouter
import app.crop.ui.CropFragment
import app.customInput.SuggestTagsFragment
import app.data.AlbumSummary
import app.debounce.SleepDispatchCoroutine
import app.debounce.MediaUtils.frameRateLoading
import app.dispatch2.TaggedDispatcher
import app.ftp.settings.SettingListAdapter
import app.realm.store.IptcPresetRepository
import app.realm.store.SuggestListRepository
import app.support.IptcEditListener
import app.resources.ResourceResolver
import app.util.FragmentUtils
import app.util.collections.LongArraySpec
import app.viewmodel.ViewModelFactory
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import io.realm.Realm
import java.io.Serializable
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.backend.UpdateFlagTransaction

class IptcSettingFragment : CropFragment(), IptcEditListener {

	lateinit var imageToolArea: ViewGroup
	var mediaPlayer: MediaPlayer? = null
	/**
	 * Set to true only when the "preset_key" argument is non-empty. onCreateOptionsMenu reads it
	 * to pick the preset menu.
	 */
	var hasPresetKey: Boolean = false

	lateinit var imageUploadFile: ImageView
	lateinit var imageSummary: AlbumSummary
	lateinit var voicePlay: ImageView

	var animatedDrawable: AnimatedImageDrawable? = null
	lateinit var presetKey: String
	lateinit var adapter: SettingListAdapter

	/**
	 * Set only for a single-image edit in onCreate. onCreateView then uses it to load that image's
	 * summary and detail.
	 */
	var imageId: Long = 0
	var pendingLoad = false
	/**
	 * handleBackPress scrolls the list back to this position after the caption edit closes.
	 */
	var scrollPosition = 0

	/**
	 * Starts as PRESET and stays so unless onCreate finds an empty preset key with image ids. It
	 * selects the menu, the visible view parts, the save path and the back behaviour.
	 */
	var editType = IptcSettingViewModel.Type.PRESET
	/**
	 * Taken from the "new_preset" argument. A new preset that is left by back without saving
	 * always gets the confirmation dialog.
	 */
	var isNewPreset = false
	/**
	 * Set after a preset save. On back it closes the screen without asking, and in closeIptcEdit
	 * it chooses between clearing the upload flag and showing the exit icon.
	 */
	var dateSaved = false
	/** Whether the soft keyboard was shown at the last layout pass (KeyboardLayoutListener). */
	var withKeyBoard = false

	lateinit var ptpImageConnectionUseCase: ImageController
	lateinit var viewModelFactory: ViewModelFactory

	lateinit var topRouter: FragmentNavigator
	lateinit var presetRouter: PresetRouter

	lateinit var textPresetList: TextView
	lateinit var recyclerView: RecyclerView
	lateinit var groupHeader: Group
	lateinit var groupFooter: ConstraintLayout

	var selectedItems: ArrayList<Any>? = null
	lateinit var suggestListRepository: SuggestListRepository
	lateinit var iptcPresetRepository: IptcPresetRepository

	/**
	 * Both lazies exist from construction but build their view models only on first access through
	 * the getters below. They differ only by the index passed to ViewModelInitializer, and their
	 * values are cast to different types.
	 */
	private val presetViewModelLazy = lazy(ViewModelInitializer(0, this))
	private val topViewModelLazy = lazy(ViewModelInitializer(1, this))

	init {
		// Created but never read
		lazy(ViewModelInitializer(2, this))
	}

	/**
	 * The cast runs on every access. A value of another type throws ClassCastException.
	 */
	val presetViewModel: IptcEditViewModel
		get() = presetViewModelLazy.value as IptcEditViewModel

	val topViewModel: CameraViewModel
		get() = topViewModelLazy.value as CameraViewModel


/* ---------------------------------------------------------
  Dependency Injection
 --------------------------------------------------------- */

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true)

		val component = componentHolder.component
		val module = component.module
		// The dependencies come from the component only here, so every later callback depends on
		// onCreate having run first. onCreateView reads ptpImageConnectionUseCase directly.
		ptpImageConnectionUseCase = module.ptpImageConnectionUseCaseProvider.get() as ImageController
		viewModelFactory = component.createViewModelFactory()
		iptcPresetRepository = IptcPresetRepository()

		suggestListRepository = SuggestListRepository(
			ResourceResolver(module.application as NorvabexApplication)
		)

		Realm.getDefaultInstance().close()
		topRouter = component.createRouter()
		presetRouter = PresetRouter(component.activity)

		// Android 13 and later use the typed getSerializable, older versions the untyped one.
		// Missing arguments or a missing list return early, which leaves editType at PRESET and
		// the view model unconfigured.
		val imageIdList: Serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			val args = this.arguments ?: return
			args.getSerializable("image_id_list", Serializable::class.java) ?: return
		} else {
			val args = this.arguments ?: return
			args.getSerializable("image_id_list") ?: return
		}

		// If "preset_key" is absent, presetKey stays uninitialised and all setup below is skipped.
		this.arguments?.let {
			val key = it.getString("preset_key")
			if (key != null) {
				presetKey = key

				if (presetKey.isNotEmpty()) {
					hasPresetKey = true
				}

				// Unchecked cast: the list's elements are taken to be Long ids.
				val imageIds = imageIdList as ArrayList<Long>

				presetViewModel.apply {
					presetKey = this@IptcSettingFragment.presetKey
					this.imageIds = imageIds

					// Worked cases: key "" with [42] gives PHOTO_SINGLE; key "" with [1, 2, 3]
					// gives PHOTO_MULTI. A non-empty key, or an empty key with an empty list,
					// takes the else branch and leaves the view model's type as it is.
					if (presetKey.isEmpty() && imageIds.size == 1) {
						type = IptcSettingViewModel.Type.PHOTO_SINGLE
					} else if (presetKey.isEmpty() && imageIds.size != 0) {
						type = IptcSettingViewModel.Type.PHOTO_MULTI
					} else {
						// The else branch builds editedIptc. It copies a stored preset when the
						// key is non-empty; otherwise it starts a new preset.
						var temp = IptcTemp()

						if (presetKey.isNotEmpty()) {
							val preset = iptcPresetRepository.findByKey(presetKey)
							// An unknown key falls back to an empty IptcTemp instead of failing. The
							// fields are read where the preset store writes them.
							if (preset == null) {
								temp = IptcTemp()
							} else {
								temp.apply {
									setName(preset.category)
									setCreator(preset.mimeType)
									setJobID(preset.owner)
									setTitle(preset.comment)
									setHeadline(preset.tag)
									setCity(preset.filePath)
									setDescription(preset.cameraModel)
									setCreatorsJobTitle(preset.createdAt)
									setCredit(preset.modifiedAt)
									setKeywords(preset.status)
									setSupplementalCategories(preset.copyright)
									setDescriptionWriter(preset.lensModel)
									setInstructions(preset.checksum)
									setSource(preset.artist)
									setCategory(preset.fileName)
									setCountry(preset.thumbnailPath)
									setProvinceOrState(preset.album)
									setEvent(preset.note)
								}
							}
						} else {
							// The name has no space before the count. With 3 stored presets, the
							// new name is "IPTC Preset3".
							temp.setName("IPTC Preset" + iptcSettingUseCase.presetStore.findAll().size)
						}
						editedIptc = temp
					}

					// A single image without stored IPTC data skips loading and copying
					run copyIptc@{
						if (type == IptcSettingViewModel.Type.PHOTO_SINGLE) {
							// A null result returns only from the labelled run, so the code after
							// apply and the rest of onCreate still run.
							imageIptc = ptpImageConnectionUseCase.getImageIptc(imageIds[0])
								?: return@copyIptc
						}
						// Runs for every type that reaches this point, before the baseline is
						// filled.
						loadSuggestions()

						// The baseline is filled field by field in place rather than replaced. The
						// hasIptc check further down reads it.
						val target = originalIptc
						when (type) {
							IptcSettingViewModel.Type.PHOTO_SINGLE -> {
								imageIptc?.let { iptc ->
									target.setCategory(iptc.category)
									target.setCity(iptc.city)
									target.setCountry(iptc.country)
									target.setCreator(iptc.creator)
									target.setCreatorsJobTitle(iptc.creatorsJobTitle)
									target.setCredit(iptc.credit)
									target.setDescription(iptc.description)
									target.setDescriptionWriter(iptc.descriptionWriter)
									target.setEvent(iptc.event)
									target.setHeadline(iptc.headline)
									target.setInstructions(iptc.instructions)
									target.setJobID(iptc.jobID)
									target.setKeywords(iptc.keywords)
									target.setProvinceOrState(iptc.provinceOrState)
									target.setSource(iptc.source)
									target.setSupplementalCategories(iptc.supplementalCategories)
									target.setTitle(iptc.title)
								}
							}
							// For a preset or a multi-image edit, the baseline copies editedIptc,
							// including its name, so editing starts with both copies equal. The
							// single-image branch has no name to copy.
							IptcSettingViewModel.Type.PRESET, IptcSettingViewModel.Type.PHOTO_MULTI -> {
								target.setName(editedIptc.getName())
								target.setCategory(editedIptc.getCategory())
								target.setCity(editedIptc.getCity())
								target.setCountry(editedIptc.getCountry())
								target.setCreator(editedIptc.getCreator())
								target.setCreatorsJobTitle(editedIptc.getCreatorsJobTitle())
								target.setCredit(editedIptc.getCredit())
								target.setDescription(editedIptc.getDescription())
								target.setDescriptionWriter(editedIptc.getDescriptionWriter())
								target.setEvent(editedIptc.getEvent())
								target.setHeadline(editedIptc.getHeadline())
								target.setInstructions(editedIptc.getInstructions())
								target.setJobID(editedIptc.getJobID())
								target.setKeywords(editedIptc.getKeywords())
								target.setProvinceOrState(editedIptc.getProvinceOrState())
								target.setSource(editedIptc.getSource())
								target.setSupplementalCategories(editedIptc.getSupplementalCategories())
								target.setTitle(editedIptc.getTitle())
							}
						}
					}
				}

				// Repeats the view model's type rules. The one difference: an empty key with an
				// empty list stays PRESET here.
				editType = IptcSettingViewModel.Type.PRESET
				if (presetKey.isEmpty() && imageIds.size == 1) {
					editType = IptcSettingViewModel.Type.PHOTO_SINGLE
					imageId = imageIds[0]

					val cameraViewModel = topViewModel
					val imageId = imageId
					val original: IptcTemp? = presetViewModel.originalIptc
					// True when any of the 17 text fields is non-empty; the name is not checked.
					// For example, a baseline whose only content is Keywords "sport" gives true.
					val hasIptc = original != null && (
						original.getCreator().isNotEmpty() ||
							original.getJobID().isNotEmpty() ||
							original.getTitle().isNotEmpty() ||
							original.getHeadline().isNotEmpty() ||
							original.getCity().isNotEmpty() ||
							original.getDescription().isNotEmpty() ||
							original.getCreatorsJobTitle().isNotEmpty() ||
							original.getCredit().isNotEmpty() ||
							original.getKeywords().isNotEmpty() ||
							original.getSupplementalCategories().isNotEmpty() ||
							original.getDescriptionWriter().isNotEmpty() ||
							original.getInstructions().isNotEmpty() ||
							original.getSource().isNotEmpty() ||
							original.getCategory().isNotEmpty() ||
							original.getCountry().isNotEmpty() ||
							original.getProvinceOrState().isNotEmpty() ||
							original.getEvent().isNotEmpty()
						)

					// Store the IPTC flag of the image only when it changed
					val imageStore = cameraViewModel.cameraManager.repository
					// The flag is written in the session binding's transaction and the view model is
					// notified, but only when the stored value differs from the computed one.
					if (cameraViewModel.cameraManager.getImageSummary(imageId).hasIptc != hasIptc) {
						val binding = imageStore.sessionBinding
						binding.listener.runInTransaction(UpdateFlagTransaction(binding, imageId, hasIptc))
						topViewModel.notifyImageUpdated()
					}
				} else if (presetKey.isEmpty() && imageIds.size != 0) {
					editType = IptcSettingViewModel.Type.PHOTO_MULTI
				}

				// getBoolean returns false when the key is absent, so the result is null only when
				// arguments are null. Since arguments exist here, isNewPreset is always assigned
				// and portrait is always locked.
				val newPreset: Boolean? = this.arguments?.getBoolean("new_preset")
				if (newPreset != null) {
					isNewPreset = newPreset
					activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				}
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Preset menu: among these items, only the check item stays visible. The ?. calls skip
		// items that are not in the menu.
		if (hasPresetKey || editType == IptcSettingViewModel.Type.PRESET) {
			menu.findItem(R.id.menu_camera)?.isVisible = false
			menu.findItem(R.id.menu_preset_mode)?.isVisible = false
			menu.findItem(R.id.menu_edit)?.isVisible = false
			menu.findItem(R.id.menu_iptc_edit_check)?.isVisible = true
			menu.findItem(R.id.menu_iptc_edit_reads)?.isVisible = false
			menu.findItem(R.id.menu_gallery_sort)?.isVisible = false
			menu.findItem(R.id.menu_select)?.isVisible = false
		} else {
			// Image-edit menu: each helper call passes two id and visibility pairs to hide.
			FragmentUtils.setMenuItemsVisible(menu, R.id.menu_camera, false, R.id.menu_is_iptc_settings, false)
			FragmentUtils.setMenuItemsVisible(menu, R.id.menu_edit_iptc, false, R.id.menu_edit, false)
			FragmentUtils.setMenuItemsVisible(menu, R.id.menu_guide, false, R.id.menu_view, false)
			FragmentUtils.setMenuItemsVisible(menu, R.id.menu_display_setting, false, R.id.menu_firmware, false)
			FragmentUtils.setMenuItemsVisible(menu, R.id.menu_usage_stats, false, R.id.menu_info, false)

			// These lookups have no null check. The items must be present in the inflated menu, or
			// this throws.
			menu.findItem(R.id.menu_iptc_setting).isVisible = false

			menu.findItem(R.id.menu_setting_iptc_import).apply {
				isVisible = false
				setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
			}

			menu.findItem(R.id.menu_setting_iptc_export).apply {
				isVisible = false
				setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
			}

			// Export is disabled when no preset exists, in addition to being hidden.
			if (iptcPresetRepository.findAll().isEmpty()) {
				menu.findItem(R.id.menu_setting_iptc_export).isEnabled = false
			}

			menu.findItem(R.id.menu_display_mode)?.isVisible = false
			menu.findItem(R.id.menu_gallery_sort)?.isVisible = false
			menu.findItem(R.id.menu_select)?.isVisible = false
			menu.findItem(R.id.menu_iptc_edit_check)?.isVisible = true
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.menu_iptc_edit_reads, R.id.menu_iptc_edit_check -> {
				// frameRateLoading is a shared flag from MediaUtils that acts as a guard. While it
				// is set, a second tap returns false and does nothing. The preset branch clears
				// the flag itself.
				if (frameRateLoading) {
					return false
				}

				frameRateLoading = true

				GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

				when (editType) {
					IptcSettingViewModel.Type.PHOTO_SINGLE -> {
						// Both image branches turn on the loading state and then launch their
						// coroutine on the main dispatcher. The single and multi cases use
						// different coroutine classes.
						topViewModel.setLoading(true)
						U4_2.h(this)
						GlobalScope.launch(Dispatchers.Main) { RefreshBackgroundCoroutine(this@IptcSettingFragment) }
						return true
					}
					IptcSettingViewModel.Type.PHOTO_MULTI -> {
						topViewModel.setLoading(true)
						U4_2.h(this)
						GlobalScope.launch(Dispatchers.Main) {
              RefreshBackgroundAlternateCoroutine(this@IptcSettingFragment) }
						return true
					}
          IptcSettingViewModel.Type.PRESET -> {
						// A preset is saved directly. "save_date" is then written into the
						// arguments, the guard is released and the router closes the edit.
						presetViewModel.save("")
						dateSaved = true
						arguments?.putBoolean("save_date", true)
						frameRateLoading = false
						presetRouter.finishEdit()
						return true
					}
				}
			}
			// Preset mode only sets the guard and starts the 400 ms coroutine. It then falls
			// through to return false.
			R.id.menu_preset_mode -> {
				if (frameRateLoading) {
					return false
				}

				frameRateLoading = true

				GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
			}
		}

		// Any item not handled above, and preset mode, return false, so the host still receives
		// them.
		return false
	}

/* ----------------------------------------------------------------
   Layout Binding
  ---------------------------------------------------------------- */

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
		// The binding gets this fragment as its lifecycle owner. Reading presetViewModel forces
		// the lazy to build before the observers attach.
		val binding = IptcSettingBinding.inflate(inflater, container, false)
		binding.lifecycleOwner = this
		presetViewModel

		presetViewModel.errorsLiveData.observe(viewLifecycleOwner, IptcObserver(0, this))

		val view = binding.root

		// Registered on every onCreateView. It is called on each global layout pass of the root
		// view.
		view.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(view,
      this, 1))

		recyclerView = view.findViewById(R.id.recyclerView)

		recyclerView.apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

			// The same adapter instance is set on the RecyclerView and kept in the fragment's
			// adapter field.
			adapter = SettingListAdapter(TaggedDispatcher(10, this@IptcSettingFragment))
				.also { this@IptcSettingFragment.adapter = it }
		}

		presetViewModel.suggestionsLiveData.observe(viewLifecycleOwner, IptcObserver(1, this))
		presetViewModel.messageLiveData.observe(viewLifecycleOwner, IptcObserver(2, this))

		groupHeader = view.findViewById(R.id.groupHeader)
		groupFooter = view.findViewById(R.id.groupFooter)

		voicePlay = view.findViewById(R.id.voicePlay)
		imageUploadFile = view.findViewById(R.id.imageUploadFile)
		textPresetList = view.findViewById(R.id.textPresetList)
		// imageToolArea and groupFooter are the same view. Hiding imageToolArea for a preset
		// therefore hides the footer, and handleBackPress shows it again only for image edits.
		imageToolArea = view.findViewById(R.id.groupFooter)

		when (editType) {
			IptcSettingViewModel.Type.PRESET -> {
				// Do not display top right file or minor area buttons
				imageUploadFile.visibility = View.GONE
				textPresetList.visibility = View.GONE
				imageToolArea.visibility = View.GONE
			}
			IptcSettingViewModel.Type.PHOTO_SINGLE -> {
				// imageSummary is initialised only in this branch. Code running for other types
				// must not read it.
				imageSummary = ptpImageConnectionUseCase.getImageSummary(this.imageId)
				groupHeader.visibility = View.VISIBLE
				val imageThumbThree = view.findViewById<ImageView>(R.id.imageThumbThree)
				// Loading stays on until something clears it; onStop always sets it back to false.
				topViewModel.setLoading(true)

				GlobalScope.launch(Dispatchers.Main, block =
          LoadImageCoroutine(this, imageThumbThree))

				// HLG images get no click listener on the thumbnail.
				if (imageSummary.rawType != SmartDeviceImageRawType.HLG) {
					imageThumbThree.setOnClickListener(ActionClickListener(1, this))
				}

				val detail = ptpImageConnectionUseCase.getImageDetail(imageId)

				val labelSpecialFunc = view.findViewById<TextView>(R.id.labelSpecialFunc)

				// Show only the file name of the image path
				labelSpecialFunc.text = U4_2.e(context, imageSummary.uri)?.let {
					// "/DCIM/100/IMG_0001.JPG" gives "IMG_0001.JPG". A path without a slash gives
					// lastIndexOf -1 and keeps the whole string; a null path shows "".
					it.substring(it.lastIndexOf("/") + 1)
				} ?: ""

				view.findViewById<TextView>(R.id.textDetail).text = detail?.captureDate ?: ""

				// The voice button appears only when the memo file exists.
				if (topViewModel.fileExists(imageSummary.voiceMemoPath)) {
					voicePlay.visibility = View.VISIBLE
					voicePlay.setOnClickListener(ActionClickListener(2, this))
				} else {
					voicePlay.visibility = View.GONE
				}
			}
			IptcSettingViewModel.Type.PHOTO_MULTI -> {
			}
		}

		// These listeners are set for every type, even when the views are hidden.
		imageUploadFile.setOnClickListener(ActionClickListener(3, this))
		textPresetList.setOnClickListener(ActionClickListener(0, this))

		// With no stored presets, the preset list label is greyed but stays clickable.
		iptcPresetRepository.findAll()
			.also {
				if (it.isEmpty()) {
					textPresetList.setTextColor(Color.GRAY)
				}
			}

		return view
	}

	override fun onResume() {
		super.onResume()
		topViewModel.isoLiveData2.postValue(-1L)
		// Resets any playback left running. This needs voicePlay, which onCreateView has already
		// set by the time onResume runs.
		stopVoicePlayback()

		// Drops a suggestion panel that is still attached.
		removeCustomInput()

		view?.apply {
			// Giving the root view focus takes focus away from any edit field.
			isFocusableInTouchMode = true
			requestFocus()
		}

		U4_2.h(this)
		activity?.let { U4_2.a(it) }
	}

	override fun onStop() {
		super.onStop()

		// The title is chosen in this order: a dirty caption edit uses the "DESCRIPTION" pattern's
		// frameName when it exists. Otherwise the current fragment name selects the image-edit
		// title or the preset-edit title.
		if (presetViewModel.dirty) {
			val pattern = suggestListRepository.findByKey("DESCRIPTION")

      if (pattern != null) {
        val title = pattern.frameName
        topRouter.activity.supportActionBar?.title = title
      }
		} else if (topViewModel.currentFragmentName != "iptc_preset_list" &&
			topViewModel.currentFragmentName != "album_setting_iptc_preset_list") {
			val title = getString(R.string.appbarTitleIptcEdit)
			topRouter.activity.supportActionBar?.title = title
		} else {
			val title = getString(R.string.appbarTitleIptcPresetEdit)
			topRouter.activity.supportActionBar?.title = title
		}

		activity?.setRequestedOrientation(
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		)

		// The connect-pending and loading states are cleared whenever the fragment stops.
		topViewModel.setConnectPending(false)
		topViewModel.setLoading(false)
	}

	/* ---------------------------------------------------------
	  Event Listeners
	 --------------------------------------------------------- */

	override fun handleBackPress() {
		// Dirty means a caption edit is open. Its lastInput is written to editedIptc for presets
		// and multi-image edits, or to imageIptc for a single image.
		if (presetViewModel.dirty) {
			presetViewModel.apply {
				when (type) {
          IptcSettingViewModel.Type.PRESET, IptcSettingViewModel.Type.PHOTO_MULTI ->
            editedIptc.setDescription(lastInput)
          IptcSettingViewModel.Type.PHOTO_SINGLE -> imageIptc?.description = lastInput
        }

				loadSuggestions()
			}

			// The view and menu steps run only while the fragment is attached.
			if (isAdded) {
				U4_2.h(this)
				view?.apply {
					isFocusableInTouchMode = true
					requestFocus()
				}
				presetViewModel.dirty = false
				presetViewModel.statusLiveData.postValue("")

				val root = view
				// The caption fragment is removed only when its container is in the current
				// layout.
				if (root != null && root.findViewById<FrameLayout>(R.id.iptcCaptionEdit) != null) {
          childFragmentManager.findFragmentByTag("iptc_caption_edit")?.let {
            childFragmentManager.beginTransaction().also { transaction ->
                transaction.setCustomAnimations(
                  R.anim.slide_in_up, R.anim.slide_in_up
                )
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
          }
				}

				if (editType == IptcSettingViewModel.Type.PHOTO_SINGLE)
					groupHeader.visibility = View.VISIBLE

				if (activity != null) {
					if (editType == IptcSettingViewModel.Type.PRESET) {
						val title = getString(R.string.appbarTitleIptcPresetEdit)
						presetRouter.activity.supportActionBar?.title = title
						// Presets set the close icon through presetRouter; image edits set it
						// through topRouter.
						presetRouter.setNavigationIconId(TopRouting.NavigationIconId.CLOSE.ordinal)
					} else {
						val title = getString(R.string.appbarTitleIptcEdit)
						presetRouter.activity.supportActionBar?.title = title
						topRouter.applyNavigationIcon(TopRouting.NavigationIconId.CLOSE.ordinal)
					}

					presetRouter.activity.findViewById<Toolbar>(R.id.toolbar)
						.menu.findItem(R.id.menu_iptc_edit_check)?.isVisible = true
				}

				recyclerView.scrollToPosition(scrollPosition)
			}

			// Checked outside isAdded, so the footer reappears for image edits even when the
			// fragment is detached.
			if (editType != IptcSettingViewModel.Type.PRESET)
				groupFooter.visibility = View.VISIBLE
		} else if (dateSaved) {
			if (editType == IptcSettingViewModel.Type.PRESET) {
				closePresetEdit()
			} else {
				closeIptcEdit()
			}
		} else {
			if (editType == IptcSettingViewModel.Type.PRESET) {
				// The dialogs go through runOnUiThread. The listener index differs for a new
				// preset, a changed preset and a changed image edit.
				if (isNewPreset) {
					val router = presetRouter
					router.activity.runOnUiThread(
						DialogTask(6, router, IptcDialogClickListener(1, this))
					)
				} else if (presetViewModel.hasUnsavedChanges()) {
					val router = presetRouter
					router.activity.runOnUiThread(
						DialogTask(6, router, IptcDialogClickListener(2, this))
					)
				} else {
					closePresetEdit()
				}
			} else if (presetViewModel.hasUnsavedChanges()) {
				val router = presetRouter
				router.activity.runOnUiThread(
					DialogTask(6, router, IptcDialogClickListener(3, this))
				)
			} else {
				closeIptcEdit()
			}
		}
	}

	fun removeCustomInput() {
		// childFragmentManager throws when the fragment is not attached, hence the isAdded check.
		if (isAdded) {
			childFragmentManager.findFragmentByTag("custom_input")?.let {
        childFragmentManager.beginTransaction().also { transaction ->
          transaction.remove(it)
          transaction.commitAllowingStateLoss()
        }
      }
		}
	}

	fun closeIptcEdit() {
		// Becomes true only when no pager fragment exists and nothing was saved.
		var showExitIcon = false

		with(topRouter) {
			// If a fragment tagged "iptc_edit" exists, a transition built by FragmentUtils with
			// fade animations is committed for it, and the router is told the edit closed.
			this.activity.supportFragmentManager.findFragmentByTag("iptc_edit")?.also {
				val manager = this.activity.supportFragmentManager
				FragmentUtils.createTransitionWithListener(
					manager, manager, R.anim.fade_in_right, R.anim.fade_in_right, it
				).commit()
				this.onEditClosed()
			}
		}

		with(topRouter.activity) {
			// The pager fragment is preferred; otherwise the gallery fragment is used. Whichever
			// is found gets onStop called directly and the orientation unlocked.
			val pager = parentFragmentManager.findFragmentByTag("pager")
			if (pager != null) {
				pager.onStop()
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
			} else {
				parentFragmentManager.findFragmentByTag("gallery")?.also {
					it.onStop()
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
				}
				if (dateSaved) {
					topViewModel.setUploadInProgress(false)
				} else {
					showExitIcon = true
				}
			}
		}

		// The toolbar shows the exit icon in the case above and the cancel icon otherwise.
		activity?.findViewById<Toolbar>(R.id.toolbar)?.let {
			if (showExitIcon) {
				it.setNavigationIcon(R.drawable.ic_media_gallery_exit_camera_app)
			} else {
				it.setNavigationIcon(R.drawable.ic_cancel)
			}
		}

		stopVoicePlayback()
	}

	fun closePresetEdit() {
		with(presetRouter) {
			val activity = this.activity

			// The cancel icon is set only when the "iptc_edit" fragment is found, but onEditClosed
			// below always runs.
			activity.supportFragmentManager.findFragmentByTag("iptc_edit")?.also {
				val manager = activity.supportFragmentManager
				FragmentUtils.createTransitionWithListener(
					manager, manager, R.anim.fade_in_right, R.anim.fade_in_right, it
				).commit()

				activity.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_cancel)
			}
		}

		presetRouter.onEditClosed()
		stopVoicePlayback()
	}

	fun applyImageSettings(fileSize: Int, movieSize: Boolean, bundle: Bundle) {
		// Without "change_quality", the view model's image ids are uploaded. With it, the ids come
		// from "original_image_id": a missing array does nothing, and an empty array returns
		// early.
		if (!bundle.getBoolean("change_quality", false)) {
			topViewModel.uploadFromSelection(fileSize, presetViewModel.imageIds, movieSize)
			return
		}

		val originalIds = bundle.getLongArray("original_image_id")
		if (originalIds != null) {
			if (originalIds.isEmpty()) {
				return
			}
			topViewModel.uploadSelectedImages(LongArraySpec(1, originalIds), fileSize, movieSize, bundle)
		}
	}

	/**
	 * The FTP upload screen's answer for a multi-image edit: the edit is saved off the main thread,
	 * then (DelayedUpdateTask) the screen closes, a failed save is reported and the images go to the
	 * chosen preset.
	 */
	suspend fun applyMultiImageSettings(presetIndex: Int, voiceFlag: Boolean, args: Bundle) =
		ShowResultBackgroundCoroutine(this, voiceFlag, presetIndex, args)

	/**
	 * A field with suggestions took focus: the suggestion panel is shown, and KeyboardLayoutListener
	 * shows it again with the keyboard while the mode lasts. closeSuggestList ends the mode.
	 */
	fun openSuggestList() {
		presetViewModel.isCustomInputMode = true
		addCustomInputFragment()
	}

	fun closeSuggestList() {
		presetViewModel.isCustomInputMode = false
		removeCustomInput()
	}

	fun addCustomInputFragment() {
		// The tag check stops repeated opens from stacking a second SuggestTagsFragment.
		if (childFragmentManager.findFragmentByTag("custom_input") == null) {
			childFragmentManager.beginTransaction().also { transaction ->
				transaction.add(
					R.id.fragmentContainer, SuggestTagsFragment(), "custom_input"
				)
				transaction.commitAllowingStateLoss()
			}
		}
	}

	fun stopVoicePlayback() {
		// Can be called when nothing is playing, since a null drawable or player is skipped.
		// voicePlay must already be set by onCreateView. The player is stopped, reset and
		// released, then set to null, so the next playback needs a new one.
		animatedDrawable?.stop()
		voicePlay.setImageResource(R.drawable.ic_voice_gesture_play_icon)
		mediaPlayer?.stop()
		mediaPlayer?.reset()
		mediaPlayer?.release()
		mediaPlayer = null
	}

}
