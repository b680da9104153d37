/*
 * Hosts a stack of album-setting screens in the R.id.albumSettingFragment container and decides
 * what back navigation does on each of them. onCreate takes the navigator and the view-model
 * factory from the activity component and adds the album edit screen on a fresh start. It then
 * sets up the toolbar and the back callback, and on API 34 and above it also applies the activity
 * transitions. handleBackPressed looks up screens by fragment tag in a fixed order. For the first
 * match it either removes that screen, opens a confirmation dialog through the navigator, or
 * finishes the activity. The AlbumSettingViewModel is created lazily from the factory and shared
 * by these steps through getViewModel.
 */
package com.belvelia.norvabex.presentation.setting.album

import app.album.settings.ActionClickListener
import app.album.settings.ActivityTransitions
import app.album.settings.AlbumEditFragment
import app.album.settings.AlbumSettingDialogListener
import app.album.settings.AlbumSettingFragment
import app.album.settings.AlbumSettingHelper
import app.album.settings.AlbumSettingViewModel
import app.album.settings.DialogTask
import app.album.settings.DispatchRunnable
import app.album.settings.FtpPresetFragment
import app.album.settings.ImportFolderFragment
import app.album.settings.IptcPresetFragment
import app.album.settings.ToggleSettingsFragment
import app.album.settings.UiActionHandler
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.BaseActivity
import app.debounce.MediaUtils
import app.support.IptcEditListener
import app.viewmodel.ViewModelFactory
import app.ftp.settings.FtpPresetEditFragment
import app.iptc2.IptcSettingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import app.util.FragmentUtils

class AlbumSettingActivity : BaseActivity() {

	/**
	 * Assigned in onCreate. Its activity is used to post the confirmation DialogTask runnables in
	 * handleBackPressed.
	 */
	lateinit var router: AlbumSettingHelper
	lateinit var dataStore: ViewModelFactory
	/**
	 * The provider is built on first access, so dataStore must already be assigned. Calling
	 * getViewModel before onCreate sets dataStore throws, because the lateinit property is still
	 * uninitialized.
	 */
	val viewModelDelegate = lazy { ViewModelProvider(this, dataStore)[AlbumSettingViewModel::class.java] }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val component = createActivityComponent()
		router = component.createNavigator()
		dataStore = component.createViewModelFactory()
		setContentView(R.layout.album_setting)

		// On recreation the fragment manager restores the existing AlbumEditFragment. Adding it
		// only when there is no saved state avoids a second copy under the same tag.
		if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
			// A missing PrimaryKey extra becomes an empty string and a missing NeedsCancel extra
			// becomes false. Both values are passed on under the fragment's own argument keys.
			val albumId = intent.getStringExtra("PrimaryKey") ?: ""
			val needsCancel = intent.getBooleanExtra("NeedsCancel", false)
			add(R.id.albumSettingFragment, AlbumEditFragment().apply {
				arguments = Bundle().apply {
					putString("primary_key", albumId)
					putBoolean("needs_cancel", needsCancel)
				}
			}, "album_setting")
		}.also { it.commit() }

		// The toolbar becomes the action bar first, so the later supportActionBar.setTitle calls
		// in this class reach it.
		setSupportActionBar(findViewById(R.id.album_setting_toolbar))
		findViewById<Toolbar>(R.id.album_setting_toolbar).apply {
			setNavigationIcon(R.drawable.ic_back_24px)
			navigationContentDescription = null
			setNavigationOnClickListener(ActionClickListener(1, this@AlbumSettingActivity))
		}

		val backHandler = UiActionHandler(0, this)
		// The callback is registered with this activity as its lifecycle owner, so it is active
		// only while the activity is at least started.
		onBackPressedDispatcher.addCallback(this) { backHandler(this) }
		// The ActivityTransitions helpers run only on API 34 and above, while handleBackPressed
		// applies its fade with overridePendingTransition only below API 34.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			ActivityTransitions.applyAlbumSettingEnter(this)
			ActivityTransitions.applyAlbumSettingExit(this)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.write, menu)
		// clear_iptc is forced visible regardless of the menu resource, and returning true lets
		// the menu be shown.
		menu.findItem(R.id.clear_iptc).isVisible = true
		return true
	}

	/**
	 * Adds a new AlbumEditFragment built from the same intent extras as onCreate and restores the
	 * album title and back icon. handleBackPressed calls this before it removes an FTP or IPTC
	 * preset list.
	 */
	fun showAlbumSettingFragment() {
		supportFragmentManager.beginTransaction().apply {
			val albumId = intent.getStringExtra("PrimaryKey") ?: ""
			val needsCancel = intent.getBooleanExtra("NeedsCancel", false)
			add(R.id.albumSettingFragment, AlbumEditFragment().apply {
				arguments = Bundle().apply {
					putString("primary_key", albumId)
					putBoolean("needs_cancel", needsCancel)
				}
			}, "album_setting")
		}.also { it.commit() }

		supportActionBar?.setTitle(getString(R.string.HALF_Caption_Album))
		findViewById<Toolbar>(R.id.album_setting_toolbar)?.apply {
			setNavigationIcon(R.drawable.ic_back_24px)
		}
	}

	/**
	 * When an IPTC edit screen exists, it is removed with a slide-in-left animation before the
	 * preset list is added on top. The navigation icon then switches to the close icon.
	 */
	fun showIptcPresetList() {
		val fragment = supportFragmentManager.findFragmentByTag("iptc_edit")
		fragment?.apply {
			arguments?.let {
				if (! it.getBoolean("save_date", false)) {
					getViewModel()
				}
			}
			FragmentUtils.createTransitionWithListener(
				supportFragmentManager,
				supportFragmentManager,
				R.anim.slide_in_left,
				R.anim.slide_in_left,
				fragment
			).commit()
		}

		supportFragmentManager.beginTransaction().apply {
			add(R.id.albumSettingFragment, IptcPresetFragment(), "album_setting_iptc_preset_list")
		}.also { it.commit() }

		supportActionBar?.setTitle(getString(R.string.Caption_Preset_List))
		findViewById<Toolbar>(R.id.album_setting_toolbar).setNavigationIcon(R.drawable.ic_close_dialog_24px)
	}

	fun getViewModel(): AlbumSettingViewModel {
		return viewModelDelegate.value
	}

	/**
	 * Back presses are debounced through the shared MediaUtils.frameRateLoading flag. The first
	 * press sets it, and a coroutine on the main thread clears it 400 ms later, so any press
	 * within that window does nothing. Only the first matching screen in the chain below is
	 * handled, so the order of the tag checks decides which screen wins when several are present.
	 */
	fun handleBackPressed() {
		if (! MediaUtils.frameRateLoading) {
			MediaUtils.frameRateLoading = true

			GlobalScope.launch(Dispatchers.Main) {
				delay(400L)
				MediaUtils.frameRateLoading = false
			}

			// An import-folder screen is checked first. Removing it returns the title and back
			// icon to those of the album screen.
			val currentFragment = supportFragmentManager.findFragmentByTag("album_setting_save_path")
			if (currentFragment is ImportFolderFragment) {
				currentFragment.let { fragment ->
					FragmentUtils.createTransitionWithListener(
						supportFragmentManager,
						supportFragmentManager,
						R.anim.slide_out_right,
						R.anim.slide_out_right,
						fragment
					).commit()
				}
				supportActionBar?.setTitle(getString(R.string.HALF_Caption_Album))
				findViewById<Toolbar>(R.id.album_setting_toolbar)?.apply {
					setNavigationIcon(R.drawable.ic_back_24px)
				}
			} else {
				if (supportFragmentManager.findFragmentByTag("album_camera_import") is AlbumSettingFragment) {
					supportFragmentManager.findFragmentByTag("album_camera_import")?.let { fragment ->
						FragmentUtils.createTransitionWithListener(
							supportFragmentManager,
							supportFragmentManager,
							R.anim.slide_out_right,
							R.anim.slide_out_right,
							fragment
						).commit()
					}
					supportActionBar?.setTitle(getString(R.string.HALF_Caption_Album))
					findViewById<Toolbar>(R.id.album_setting_toolbar)?.apply {
						setNavigationIcon(R.drawable.ic_back_24px)
					}
				} else {
					// Any file-type flag that is not exactly false counts as selected, including
					// null. For values true, null, false, false the check passes and
					// DispatchRunnable(1) runs. Only when all four flags are false does the dialog
					// with id 0 open.
					if (supportFragmentManager.findFragmentByTag("album_setting_import_file_type") is ToggleSettingsFragment) {
						val fileTypeFlags = listOf(
							getViewModel().jpegSelected.value,
							getViewModel().rawSelected.value,
							getViewModel().heifSelected.value,
							getViewModel().movieSelected.value
						)
						if (fileTypeFlags.any { flag -> flag != false }) {
							runOnUiThread(DispatchRunnable(1, this))
							return
						}
						router.activity.runOnUiThread(
							DialogTask(
								0,
								router,
								AlbumSettingDialogListener(this, 0)
							)
						)
					} else {
						// An open FTP preset editor is never removed directly: back always posts
						// the DialogTask with id 1 and listener variant 1.
						if (supportFragmentManager.findFragmentByTag("ftp_edit") is FtpPresetEditFragment) {
							router.activity.runOnUiThread(
								DialogTask(
									1,
									router,
									AlbumSettingDialogListener(this, 1)
								)
							)
						} else {
							// The album screen is added back before the FTP preset list is
							// removed.
							if (supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list") is FtpPresetFragment) {
								showAlbumSettingFragment()
								supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list")?.let { fragment ->
									FragmentUtils.createTransitionWithListener(
										supportFragmentManager,
										supportFragmentManager,
										R.anim.slide_out_right,
										R.anim.slide_out_right,
										fragment
									).commit()
								}
							} else {
								if (supportFragmentManager.findFragmentByTag("iptc_edit") is IptcSettingFragment) {
									val currentFragment = supportFragmentManager.findFragmentByTag("iptc_edit")
									// A caption editor among the IPTC screen's child fragments
									// takes the back press first. The IPTC screen must implement
									// IptcEditListener, or the cast throws.
									currentFragment?.let { fragment ->
										if (fragment.childFragmentManager.findFragmentByTag("iptc_caption_edit") != null) {
											(fragment as IptcEditListener).handleBackPress()
											return
										}
										// When save_date is missing or false, a confirmation
										// dialog opens. When it is true, back goes straight to the
										// preset list. If the fragment has no arguments, nothing
										// happens.
										fragment.arguments?.let { args ->
											if (! args.getBoolean("save_date", false)) {
												router.activity.runOnUiThread(
													DialogTask(
														1,
														router,
														AlbumSettingDialogListener(this, 2)
													)
												)
												return
											}
											showIptcPresetList()
										}
									}
								} else {
									if (supportFragmentManager.findFragmentByTag("album_setting_iptc_preset_list") is IptcPresetFragment) {
										showAlbumSettingFragment()
										supportFragmentManager.findFragmentByTag("album_setting_iptc_preset_list")?.let { fragment ->
											FragmentUtils.createTransitionWithListener(
												supportFragmentManager,
												supportFragmentManager,
												R.anim.slide_out_right,
												R.anim.slide_out_right,
												fragment
											).commit()
										}
									} else {
										// With no album edit screen present, back simply finishes
										// the activity.
										val albumSettingFragment = supportFragmentManager.findFragmentByTag("album_setting") as? AlbumEditFragment
										if (albumSettingFragment == null) finish()
										else {
											// A new View(this) is passed when nothing has focus,
											// so the call always receives a non-null view.
											U4_2.g(
												this,
												currentFocus ?: View(this)
											)

											// 保存済みの設定が無い、または編集中の設定と異なる場合は変更ありとする
											val hasChanges = getViewModel().run {
												// A null lookup result, meaning no stored entry for
												// this token, counts as a change. Otherwise, any
												// single differing field among those compared makes
												// hasChanges true.
												val albumSetting = this.albumSetting
												val existingAlbum = albumSettingRepository.findDialog(albumSetting.token)
												existingAlbum?.let {
													it.token != albumSetting.token ||
													                   it.timestamp != albumSetting.timestamp ||
													                   it.description != albumSetting.description ||
													                   it.items != albumSetting.items ||
													                   it.isEnabled != albumSetting.isEnabled ||
													                   it.isHidden != albumSetting.isHidden ||
													                   it.isActive != albumSetting.isActive ||
													                   it.isPressed != albumSetting.isPressed ||
													                   it.isLoading != albumSetting.isLoading ||
													                   it.hint != albumSetting.hint ||
													                   it.title != albumSetting.title ||
													                   it.isEditable != albumSetting.isEditable ||
													                   it.isRequired != albumSetting.isRequired ||
													                   it.isDismissible != albumSetting.isDismissible ||
													                   it.isExpanded != albumSetting.isExpanded ||
													                   it.isCancelable != albumSetting.isCancelable ||
													                   it.isFocusable != albumSetting.isFocusable ||
													                   it.label != albumSetting.label ||
													                   it.subtitle != albumSetting.subtitle ||
													                   it.isVisible != albumSetting.isVisible ||
													                   it.isSelected != albumSetting.isSelected ||
													                   it.threshold != albumSetting.threshold ||
													                   it.isChecked != albumSetting.isChecked ||
													                   it.delay != albumSetting.delay
												} ?: true
											}

											// Unsaved changes open the confirmation dialog with
											// listener variant 3 instead of leaving the activity.
											if (hasChanges) {
												router.activity.runOnUiThread(
													DialogTask(
														1,
														router,
														AlbumSettingDialogListener(this, 3)
													)
												)
											} else {
												finish()
												// Below API 34, using fade_in for both the enter and
												// exit animations replaces the default close
												// animation.
												if (Build.VERSION.SDK_INT < 34) overridePendingTransition(
													R.anim.fade_in,
													R.anim.fade_in
												)
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	companion object {
		const val DEFAULT_FLAGS = 0
	}
}
