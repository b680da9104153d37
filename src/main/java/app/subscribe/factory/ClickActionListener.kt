/*
 * Routes clicks from many screens through one View.OnClickListener, where the integer type picks
 * the behaviour and the untyped view and action values are cast to whatever that branch expects.
 * If type and arguments don't match, the cast fails with a ClassCastException at click time, not
 * at construction. Most branches set the global MediaUtils.frameRateLoading flag before working,
 * so one accepted click blocks every listener that checks the flag until the coroutine clears it.
 * Branch work includes Realm writes, fragment transactions, fragment results posted to parent
 * managers, confirmation requests queued on view models, and toolbar changes.
 */
package app.subscribe.factory

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListFragment
import app.binding2.LanvoToProgressStatusItemBinding as ListItemBinding
import app.binding2.LanvoToProgressStatusItemBinding as ProgressStatusBinding
import app.callback.AiFilterFragment
import app.callback.ItemViewHolder
import app.callback.MultiTypeAdapter
import app.callbacks.CallbackDispatcher
import app.camera.ClickHandler
import app.camera.ErrorDialogParams
import app.camera.menu.CameraMenuClickListener
import app.camera.session.IptcSettingsProvider
import app.customInput.CustomInputListFragment
import app.customInput.DetailFragment
import app.customInput.EditableViewHolder
import app.customInput.ReorderableListFragment
import app.customInput.SelectionItemHolder
import app.customInput.SuggestAdapter
import app.data.AlbumSummary
import app.data.FrameSettingAccessor
import app.data.FtpSettings
import app.data.TrackedItem
import app.debounce.MediaUtils
import app.dialog.DismissibleDialogFragment
import app.dialog.InfoDialog
import app.dialog.LargeDialogFragment
import app.dialog.LinkMessageDialogFragment
import app.dialog.MessageDialog
import app.dialog.NumberPickerDialogFragment
import app.dialog.PositiveNegativeDialogFragment
import app.dialog.TwoButtonDialogFragment
import app.dispatch2.TaggedDispatcher
import app.solribex.CameraSettingSwitchMap
import app.solribex.LanvoToActionCallback
import app.solribex.LanvoToSettingsFragment
import app.ftp.settings.FtpPresetListFragment
import app.ftp.settings.SettingListAdapter
import app.gallery.ui.GalleryActionsFragment
import app.iptc2.IptcEditFragment
import app.iptc2.IptcSettingFragment
import app.libversion.BoundedCache
import app.onboarding.TermsFragment
import app.realm.store.BooleanValueTransaction
import app.realm.store.IntValueTransaction
import app.wrapper.MultiCallback
import ch.poole.android.numberpickerview.library.NumberPickerView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.CaptionViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.presentation.top.TopViewModel
import functions.OneArgFunction
import io.realm.RealmObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.camera.ui.RegisteredCamera
import wifi.camera.ui.WifiConnectFragment

/**
 * Click listener shared by several screens; [type] selects the action.
 * Most actions are debounced through [MediaUtils.frameRateLoading], which stays set for 400 ms.
 */
class ClickActionListener(
    val type: Int,
    val view: Any?,
    val action: Any
) : View.OnClickListener {

    /**
     * Fixes type to 7, the registered-camera branch, and ignores the trailing Int, so callers
     * can't choose another branch with this overload.
     */
    constructor(view: MultiTypeAdapter, action: RegisteredCamera, unused: Int) : this(7, view, action)

    /**
     * Passes the caller's type through unchanged and ignores the Int in second position; the
     * adapter becomes view and the Realm object becomes action.
     */
    constructor(view: RecyclerView.Adapter<*>, unused: Int, action: RealmObject, type: Int) : this(type, view, action)

    /**
     * Each numbered branch returns when done, so only one runs per click; any type outside 0 to
     * 20, including negatives, reaches the else branch and is handled as an InfoDialog checkbox.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Throttles per TextView using two view tags, not the shared flag. Example:
                // last-click tag 1000 and min-interval tag 500; a click at 1300 gives interval
                // 300, which is below 500, so the action is skipped. With no tags set, last is 0
                // and min is -1, so the first click always passes.
                val now = System.currentTimeMillis()
                val textView = view as TextView
                val last = (textView.getTag(R.id.tag_last_click) as Long?) ?: 0L
                val interval = now - last
                val minInterval = (textView.getTag(R.id.tag_min_interval) as Long?) ?: -1L
                val shouldInvoke = interval >= minInterval
                // The timestamp is written even when the click is dropped, so steady tapping
                // faster than the minimum keeps moving the window and can suppress every tap.
                textView.setTag(R.id.tag_last_click, now)
                if (shouldInvoke) {
                    @Suppress("UNCHECKED_CAST") (action as (View) -> Unit).invoke(textView)
                }
                return
            }
            1 -> {
                // The shared flag is read and set on the main thread in the same step, so a second
                // click in the window returns here without doing any work.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // GlobalScope ties the reset to no view or fragment lifecycle, so the flag
                    // still clears after 400 ms when the screen is gone by then.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Selection is toggled before it is read, so the value stored below is the new
                    // state the user just chose.
                    v.isSelected = !v.isSelected
                    val adapter = view as MultiTypeAdapter
                    val parent = adapter.source as TaggedDispatcher
                    // The row is looked up through the holder's current binding position at click
                    // time, not a position captured at bind time, so moved rows still map to the
                    // right item.
                    val item = (adapter.items as List<*>)[(action as ItemViewHolder).bindingAdapterPosition] as TrackedItem
                    val key = item.label
                    val selected = v.isSelected
                    val fragment = parent.obj as AiFilterFragment
                    val repository = fragment.viewModel.aiFilterSettingUseCase.store
                    // executeTransaction runs the BooleanValueTransaction on this thread, which
                    // stores the item's label with the new selection; the literal 0 is passed as
                    // it stands.
                    repository.realm.executeTransaction(BooleanValueTransaction(repository, 0, key, selected))
                }
                return
            }
            2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val holder = (view as MultiTypeAdapter).source as TaggedDispatcher
                    val setting = action as FrameSettingAccessor
                    val type = setting.frameSource
                    val baseName = setting.frameCode
                    // Example: source "EVENT" with frameCode "Title" gives "Title"; any other
                    // source gives "Title (x)", where x is that source's entry in iptcTagMap, and
                    // a missing entry prints as null.
                    val title = if (type == "EVENT") baseName else "$baseName (${IptcSettingsProvider.iptcTagMap[type]})"
                    val viewModel = (holder.obj as CustomInputListFragment).viewModel
                    // postValue hands the list to the main thread later, so observers may see it
                    // after the fragment below is added; the fragment gets only the type in its
                    // arguments.
                    viewModel.suggestItem.postValue(viewModel.suggestListRepository.findByType(type))
                    val activity = viewModel.router.activity
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.anim_show_setting, R.anim.anim_show_setting)
                    val detailFragment = DetailFragment()
                    val args = Bundle()
                    args.putString("type", type)
                    detailFragment.arguments = args
                    // add layers the detail screen over the current content of R.id.settings
                    // without checking for an existing "suggest_list" tag, unlike the IPTC branch,
                    // which checks its tag first.
                    transaction.add(R.id.settings, detailFragment, "suggest_list")
                    transaction.commit()
                    // The action bar title is set after commit, which schedules the transaction
                    // and doesn't run it at once; the supportActionBar null check skips this on
                    // screens without one.
                    activity.supportActionBar?.title = title
                }
                return
            }
            3 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Same flow as the AI filter branch, but the key is the item's frameSource,
                    // the store is the suggest list repository, and the transaction gets 1 instead
                    // of 0.
                    v.isSelected = !v.isSelected
                    val adapter = view as MultiTypeAdapter
                    val dispatcher = adapter.source as MultiCallback
                    val item = (adapter.items as List<*>)[(action as EditableViewHolder).bindingAdapterPosition] as FrameSettingAccessor
                    val key = item.frameSource
                    val selected = v.isSelected
                    val fragment = dispatcher.target as ReorderableListFragment
                    val repository = fragment.viewModel.suggestListRepository
                    repository.realm.executeTransaction(BooleanValueTransaction(repository, 1, key, selected))
                }
                return
            }
            4 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val adapter = view as SuggestAdapter
                    val dispatcher = adapter.listener
                    val holder = action as SelectionItemHolder
                    val pos = holder.bindingAdapterPosition
                    val fragment = dispatcher.c as DetailFragment
                    val vm = fragment.viewModel
                    val type = fragment.type
                    val repository = vm.suggestListRepository
                    // Writes the clicked position for this fragment's type with the literal 1,
                    // then re-queries the same type so the posted list shows the change made in
                    // this transaction.
                    repository.realm.executeTransaction(IntValueTransaction(repository, type, pos, 1))
                    vm.suggestItem.postValue(repository.findByType(type))
                }
                return
            }
            5 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val adapter = view as SettingListAdapter
                    val listener = adapter.source as CallbackDispatcher
                    val item = action as FtpSettings
                    val name = item.displayName
                    val fragment = listener.delegate as FtpPresetListFragment
                    // The fragment that owns the router comes from the listener's delegate, while
                    // the fragment passed to showFtpEdit comes from its target; both must be
                    // FtpPresetListFragment or the cast fails.
                    fragment.presetRouter.showFtpEdit(
                        listener.target as FtpPresetListFragment,
                        name
                    )
                }
                return
            }
            6 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val dispatcher = (view as SettingListAdapter).source as TaggedDispatcher
                    val holder = action as CaptionViewHolder
                    val pos = holder.bindingAdapterPosition
                    val fragment = dispatcher.obj as IptcSettingFragment
                    val player = fragment.mediaPlayer
                    // Playback is stopped before the caption editor opens, so voice audio doesn't
                    // keep playing behind it.
                    if (player?.isPlaying == true) {
                        fragment.stopVoicePlayback()
                    }
                    fragment.groupHeader.visibility = View.GONE
                    fragment.groupFooter.visibility = View.GONE
                    val viewModel = fragment.presetViewModel
                    // Sets the view model's current field to DESCRIPTION, posts that type's
                    // suggestions and marks the preset dirty before any view work, so these run
                    // even if the container lookup below finds nothing.
                    viewModel.currentField = "DESCRIPTION"
                    viewModel.resultLiveData.postValue(viewModel.suggestListRepository.findByType("DESCRIPTION"))
                    fragment.presetViewModel.dirty = true
                    val root = fragment.view
                    if (root != null) {
                        val container = root.findViewById<FrameLayout>(R.id.iptcCaptionEdit)
                        if (container != null) {
                            container.visibility = View.VISIBLE
                            // Checking the tag keeps the editor from being added twice on repeated
                            // clicks; commitAllowingStateLoss lets the commit go through after
                            // state has been saved, at the cost of losing it on restore.
                            if (fragment.childFragmentManager.findFragmentByTag("iptc_caption_edit") == null) {
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.setCustomAnimations(R.anim.anim_show_editor, R.anim.anim_show_editor)
                                transaction.add(R.id.iptcCaptionEdit, IptcEditFragment(), "iptc_caption_edit")
                                transaction.commitAllowingStateLoss()
                            }
                            // Voice playback is stopped only when the container view was found.
                            if (fragment.mediaPlayer?.isPlaying == true) {
                                fragment.stopVoicePlayback()
                            }
                        }
                    }
                    // Toolbar changes need an attached activity; when the fragment is detached
                    // they are skipped, but the scroll position below is still stored.
                    if (fragment.activity != null) {
                        val suggest = fragment.suggestListRepository.findByType("DESCRIPTION")
                        if (suggest != null) {
                            val router = fragment.presetRouter
                            // The toolbar title is the frameCode of the DESCRIPTION entry, so with
                            // no such entry the title, back icon and save-item changes are all
                            // skipped.
                            val title = suggest.frameCode.toString()
                            (router.activity as AppCompatActivity).supportActionBar?.title = title
                            // Preset editing sets the back icon through the preset router; every
                            // other edit type uses the top router.
                            if (fragment.editType == IptcSettingViewModel.Type.PRESET) {
                                fragment.presetRouter.setNavigationIconId(TopRouting.NavigationIconId.BACK.ordinal)
                            } else {
                                fragment.topRouter.applyNavigationIcon(TopRouting.NavigationIconId.BACK.ordinal)
                            }
                            // The save action is hidden while the caption editor is open; a
                            // toolbar menu without that item is left as it is.
                            val menuItem = (fragment.presetRouter.activity as AppCompatActivity)
                                .findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_save)
                            if (menuItem != null) {
                                menuItem.isVisible = false
                            }
                        }
                    }
                    // Stores the clicked row's binding position on the fragment.
                    fragment.scrollPosition = pos
                }
                return
            }
            7 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val delegate = (view as MultiTypeAdapter).source as BoundedCache
                    val guid = (action as RegisteredCamera).guid
                    val fragment = delegate.target as WifiConnectFragment
                    val msg = fragment.requireContext().getString(R.string.limited_dialog_message)
                    fragment.showMessageDialog(msg, 2, guid)
                }
                return
            }
            8 -> {
                // Only the wifi menu item reacts, and the shared flag is consumed only for that
                // item, so clicks on other items leave the debounce window alone.
                val item = action as MenuItem
                val act = view as TopActivity
                if (item.itemId == R.id.wifi && !MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // A LIMITED connection shows the connect error, and a pending connection shows
                    // the connecting error; the pairing screen opens only when neither applies.
                    if (act.viewModel.wifiConnectState != TopViewModel.WifiConnectState.LIMITED) {
                        if (!act.viewModel.hasPendingConnect) {
                            val viewModel = act.viewModel
                            // Remember which screen is open: "pager", else "gallery", else "albumList"
                            var previousScreen = "albumList"
                            // The pager tag takes precedence over gallery; if neither tag is
                            // present the default albumList stays. Example: both pager and gallery
                            // present gives "pager".
                            if (act.supportFragmentManager.findFragmentByTag("pager") == null) {
                                if (act.supportFragmentManager.findFragmentByTag("gallery") != null) {
                                    previousScreen = "gallery"
                                }
                            } else {
                                previousScreen = "pager"
                            }
                            // The previous screen's tag is stored in currentCameraName as it
                            // stands.
                            viewModel.currentCameraName = previousScreen
                            act.viewModel.isRecording = false
                            // When the view model is busy, the auto-capture tag bar is updated
                            // with true before pairing opens.
                            if (act.viewModel.busy) {
                                act.topRouter.updateAutoCaptureTagBar(true)
                            }
                            val router = act.topRouter
                            val routerActivity = router.activity
                            // The tag check keeps a second pairing fragment from being added if
                            // one is already on screen.
                            if (routerActivity.supportFragmentManager.findFragmentByTag("pairing") == null) {
                                val fragTransaction = routerActivity.supportFragmentManager.beginTransaction()
                                fragTransaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_in)
                                fragTransaction.add(R.id.settings, WifiConnectFragment(), "pairing")
                                fragTransaction.commit()
                            }
                            // The status fragment is detached after the pairing fragment is
                            // scheduled, so the commit above has not necessarily run yet at this
                            // point.
                            router.detachStatusFragment()
                            val toolbar = routerActivity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar.setNavigationIcon(R.drawable.ic_clear)
                            // The navigation icon becomes a clear icon, and its click goes to a
                            // ClickHandler built from the router and 16.
                            toolbar.setNavigationOnClickListener(ClickHandler(router, 16))
                            // Orientation value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so
                            // the activity is locked to portrait while pairing.
                            routerActivity.setRequestedOrientation(1)
                        } else {
                            act.showErrorMessage(R.string.connecting_error_message)
                        }
                    } else {
                        act.showErrorMessage(R.string.connect_error_message)
                    }
                }
                return
            }
            9 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val fragment = view as LanvoToSettingsFragment
                    // Auto transfer starts whether or not the binding has an item; only the cancel
                    // confirmation depends on the item.
                    fragment.startAutoTransfer()
                    val binding = action as ProgressStatusBinding
                    val group = binding.item
                    // With a bound item, a cancel-one-upload confirmation is queued on the view
                    // model instead of shown here; its listener carries the item's recordId and 0.
                    if (group != null) {
                        val viewModel = fragment.settingsViewModel
                        val content = LanvoToErrorDialog.Content.CONFIRM_CANCEL_ONE_UPLOAD
                        val message = fragment.getString(R.string.frame_uploading_canceled)
                        val listener = CameraSettingSwitchMap(fragment, group.recordId, 0)
                        viewModel.addPendingRequest(ErrorDialogParams(content, null, message, listener))
                    }
                }
                return
            }
            10 -> {
                val fragment = view as LanvoToSettingsFragment
                // This branch is not debounced; the time-sync dialog is marked as shown before
                // either path runs.
                fragment.setTimeSyncDialogShown(true)
                val isUploading = fragment.lanvoToViewModel.deviceInfo.isUploading
                val activity = action as FragmentActivity
                // While uploading, closing waits for a confirmation whose listener gets type 5,
                // the fragment and the activity; otherwise the return to the album list happens at
                // once.
                if (isUploading) {
                    val viewModel = fragment.settingsViewModel
                    val content = LanvoToErrorDialog.Content.CONFIRM_CANCEL_UPLOAD_WHEN_CLOSE
                    val message = fragment.getString(R.string.frame_uploading_canceled)
                    val listener = CameraMenuClickListener(5, fragment, activity)
                    viewModel.addPendingRequest(ErrorDialogParams(content, null, message, listener))
                } else {
                    fragment.settingsViewModel.usbAttached = true
                    // The album list return and the menu and setting displays happen only when a
                    // fragment tagged albumList exists in the activity's manager.
                    val albumList = activity.supportFragmentManager.findFragmentByTag("albumList")
                    if (albumList != null) {
                        val albumListFragment = albumList as AlbumListFragment
                        albumListFragment.returnToAlbumList(false, false)
                        albumListFragment.topRouter.showAppMenu()
                        albumListFragment.topRouter.showAppSetting()
                    }
                }
                return
            }
            11 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val binding = view as ListItemBinding
                    val item = binding.item
                    if (item != null) {
                        val recordId = item.recordId
                        val adapter = action as SettingListAdapter
                        // The adapter's selectedItems field holds the callback, which is cast and
                        // called with the bound item's recordId.
                        val callback = adapter.selectedItems as LanvoToActionCallback
                        callback.invoke(recordId)
                    }
                }
                return
            }
            12 -> {
                val fragment = view as GalleryActionsFragment
                // This branch is not debounced; IPTC is written only when pending info exists, and
                // the selection is cleared either way.
                val iptcInfo = fragment.galleryViewModel.pendingIptcInfo
                if (iptcInfo != null) {
                    val useCase = fragment.ptpImageConnectionUseCase
                    val album = action as AlbumSummary
                    // appName from the gallery view model is passed as the record id argument of
                    // updateImageIptc.
                    val recordId = fragment.galleryViewModel.appName
                    useCase.updateImageIptc(album.id, iptcInfo, recordId)
                }
                fragment.galleryViewModel.clearSelection()
                return
            }
            13 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // The TextView's selected state picks the destination: selected goes to
                    // on-boarding, unselected to the privacy policy display.
                    val selected = (view as TextView).isSelected
                    val fragment = action as TermsFragment
                    if (selected) {
                        fragment.router.navigateToDisplay(TopRouting.DisplayId.ON_BOARDING.ordinal)
                    } else {
                        fragment.router.navigateToDisplay(TopRouting.DisplayId.NICS_PRIVACY_POLICY_4.ordinal)
                    }
                }
                return
            }
            14 -> {
                // Not debounced; the checkbox state goes to the parent manager under
                // "albumlist1th_ischeck", and the dialog is then dismissed.
                val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                val result = Bundle()
                result.putBoolean("check_display", checked)
                val dialog = action as DismissibleDialogFragment
                dialog.parentFragmentManager.setFragmentResult("albumlist1th_ischeck", result)
                dialog.dismiss()
                return
            }
            15 -> {
                val result = Bundle()
                val dialog = view as NumberPickerDialogFragment
                // Example: with null arguments both values become -1, but with arguments lacking
                // the key, Bundle.getInt returns 0, so the receiver sees 0 and not -1.
                val category = dialog.arguments?.getInt("category") ?: -1
                val subCategory = dialog.arguments?.getInt("sub_category") ?: -1
                result.putInt("key_category", category)
                // The result keys must match exactly what the "camera_setting" listener reads, so
                // a key written here differently is not seen there.
                result.putInt("kwy_sub_category", subCategory)
                val picker = action as NumberPickerView
                // The picker's current value is read at click time and sent as setting_value.
                result.putInt("setting_value", picker.value)
                dialog.parentFragmentManager.setFragmentResult("camera_setting", result)
                dialog.dismiss()
                return
            }
            16 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Same debounced checkbox flow as the other dialog branches, posting under
                    // "ac_caution_check" and then dismissing.
                    val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                    val payload = Bundle()
                    payload.putBoolean("ac_caution_ischeck", checked)
                    val dialog = action as LargeDialogFragment
                    dialog.parentFragmentManager.setFragmentResult("ac_caution_check", payload)
                    dialog.dismiss()
                }
                return
            }
            17 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                    val result = Bundle()
                    result.putBoolean("frame_io_recommended_cable_notice_check", checked)
                    val dialog = action as LinkMessageDialogFragment
                    dialog.parentFragmentManager.setFragmentResult("frame_io_recommended_cable_notice_is_Check", result)
                    dialog.dismiss()
                }
                return
            }
            18 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // The result is posted before the positive listener runs, so a listener on the
                    // same manager sees the checkbox state first.
                    val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                    val result = Bundle()
                    result.putBoolean("frame_io_time_sync_check", checked)
                    val dialog = action as PositiveNegativeDialogFragment
                    dialog.parentFragmentManager.setFragmentResult("frame_io_time_sync_is_check", result)
                    // This branch doesn't dismiss; the dialog stays open unless the positive
                    // listener closes it.
                    dialog.positiveListener?.onClick(dialog.positiveText)
                }
                return
            }
            19 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                    val result = Bundle()
                    result.putBoolean("iptc_paste_dialog_is_check", checked)
                    val dialog = action as TwoButtonDialogFragment
                    dialog.parentFragmentManager.setFragmentResult("iptc_paste_dialog_check", result)
                    // The positive listener runs before dismiss, while the dialog is still
                    // attached.
                    dialog.positiveListener?.onClick(dialog.positiveText)
                    dialog.dismiss()
                }
                return
            }
            20 -> {
                // Not debounced; the checkbox is read even when no result is posted.
                val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                val result = Bundle()
                val dialog = action as MessageDialog
                val requestKey = dialog.arguments?.getString("request_key")
                // A result is posted only for the "ac_import_check" request key; any other key
                // just dismisses.
                if (requestKey != null && requestKey == "ac_import_check") {
                    result.putBoolean("ac_import_ischeck", checked)
                    dialog.parentFragmentManager.setFragmentResult("ac_import_check", result)
                }
                dialog.dismiss()
                return
            }
            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Reached for every type value not matched above, and always treats action as
                    // an InfoDialog.
                    val checked = (view as View).findViewById<CheckBox>(R.id.checkbox).isChecked
                    val result = Bundle()
                    result.putBoolean("ac_tab_info_ischeck", checked)
                    val dialog = action as InfoDialog
                    dialog.parentFragmentManager.setFragmentResult("ac_tab_info_check", result)
                    dialog.dismiss()
                }
            }
        }
    }
}
