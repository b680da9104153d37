/*
 * Handles clicks on rows of several RecyclerView adapters and picks its behaviour from stringsId.
 * Each branch casts the adapter and params to the types it expects. It then toggles the row's
 * entry in the adapter's selection, opens a notification detail fragment, or asks a camera view
 * model to show options for one setting. Every branch except 1 uses the global
 * MediaUtils.frameRateLoading flag as a 400 ms click debounce: it is set to true at once and
 * cleared by a main-thread coroutine. The two file-type branches also rebuild a list of format
 * strings from the selection, store it through a Realm transaction, post it to LiveData and redraw
 * the clicked row.
 */
package app.camera.menu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.callback.MultiTypeAdapter
import app.component.TaggedDelegate
import app.customInput.DetailFragment
import app.customInput.SelectionItemHolder
import app.customInput.SuggestAdapter
import app.debounce.MediaUtils
import app.autocapture.ExposureSettingFragment
import app.autocapture.ImageSettingsFragment
import app.dispatch2.TaggedDispatcher
import app.solribex.LanvoToFileTypeFragment
import app.ftp.settings.SettingListAdapter
import app.notification.NotificationDetailFragment
import app.notification.NotificationListFragment
import app.libversion.BoundedCache
import app.data.ProfileSettingsAccessor
import app.realm.store.ProfileUpdateTransaction
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToFileTypeDetail
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToImageFileTypeDetail
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuAdapter
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import io.realm.RealmList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * listener is the adapter that owns the clicked row, position is the row's adapter index, params
 * is the row's item (its type depends on the branch), and stringsId selects the branch in onClick.
 */
class ActionClickListener(
    val listener: RecyclerView.Adapter<*>,
    val position: Int,
    val params: Any?,
    val stringsId: Int
): View.OnClickListener {

    /**
     * Takes the same values with params before position and forwards them to the primary
     * constructor in its order.
     */
    constructor(listener: RecyclerView.Adapter<*>, params: Any?, position: Int, stringsId: Int) : this(listener, position, params, stringsId)

    /**
     * The clicked view is never read here. Everything the branches need comes from the four
     * constructor properties.
     */
    override fun onClick(v: View?) {
        // Values 0 to 5 have their own branch. Any other value falls to the else branch, which
        // handles LanvoToFileTypeDetail selection.
        when (stringsId) {
            0 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    // The flag is set before any work is done, so a second click within 400 ms
                    // skips the whole branch.
                    MediaUtils.frameRateLoading = true
                    // The reset coroutine runs in GlobalScope, so it is not tied to any view or
                    // fragment lifecycle. It runs on the main thread, the same thread that
                    // delivers clicks.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as CameraMenuAdapter
                    // The toggle below changes the list returned by selectedNames directly, and
                    // that same list is then given to the fragment.
                    val firstLevelOptionValues: MutableList<String> = listenerGet.selectedNames
                    val alRecentContentItem = params as CameraSettingTemp
                    // The match is on the item's key, so two items that share a key count as one
                    // selection.
                    val vLast =
                        firstLevelOptionValues.contains(alRecentContentItem.key)
                    // Toggle: a key already selected is removed, otherwise it is added. A list
                    // with the name once becomes empty of it after one click.
                    if (vLast) {
                        firstLevelOptionValues.remove(alRecentContentItem.key)
                    } else {
                        firstLevelOptionValues.add(alRecentContentItem.key)
                    }
                    // The holder found through the adapter's listener gives both the fragment and
                    // the category header views that are greyed out below.
                    val categoriesHolder = listenerGet.listener
                    val mCurrentDate = (categoriesHolder.fragment as CameraMenuFragment)
                    mCurrentDate.selectedFirstLevelOptions = firstLevelOptionValues
                    // Example: if one key is selected and it is clicked again, the list becomes
                    // empty and the header icon and text are disabled and drawn in gray. Selecting
                    // any key enables them again.
                    if (firstLevelOptionValues.isEmpty()) {
                        val h_2 = categoriesHolder.icon as ImageView
                        val textView3 = categoriesHolder.text as TextView
                        textView3.isEnabled = false
                        textView3.setTextColor(mCurrentDate.resources.getColor(R.color.nikon_gray_200, null))
                        h_2.isEnabled = false
                    } else {
                        val h_2 = categoriesHolder.icon as ImageView
                        val fixedIntervalDuration = categoriesHolder.text as TextView
                        fixedIntervalDuration.isEnabled = true
                        fixedIntervalDuration.setTextColor(mCurrentDate.resources.getColor(R.color.nikon_relative_primary_fixed_dim, null))
                        h_2.isEnabled = true
                    }
                    // Only the clicked row is rebound. The header views were changed directly
                    // above.
                    listenerGet.notifyItemChanged(position)
                }
            }
            // Multi-select by row position. This branch has no debounce, so every click toggles.
            1 -> {
                val listenerGet = listener as SuggestAdapter
                val o = listenerGet.selected
                if (o.contains(position)) {
                    o.remove(position)
                } else {
                    o.add(position)
                }
                val diffCallback = params as SelectionItemHolder
                // The icon's selected state is set from membership after the toggle, so it matches
                // the collection even if it was out of step before.
                diffCallback.selectIcon.isSelected = o.contains(position)

                val _model = listenerGet.listener
                val isEmpty = o.isEmpty()
                val baseAdapter = _model.c as DetailFragment
                // Both action buttons are enabled only while at least one position is selected.
                // The buttons may be null, in which case they are skipped.
                baseAdapter.firstButton?.isEnabled = !isEmpty
                baseAdapter.secondButton?.isEnabled = !isEmpty
                // The fragment is told about the change after the buttons are updated.
                baseAdapter.onSelectionChanged()
            }
            2 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as MultiTypeAdapter
                    val userOperationListener = listenerGet.source as TaggedDispatcher
                    val primaryKey = (params as NotificationMessageInfoTemp).primaryKey
                    val router = (userOperationListener.obj as NotificationListFragment).router
                    // The message to open is looked up in the list view model at the row position.
                    val message = (userOperationListener.obj as NotificationListFragment).listViewModel.messages[position]
                    // The action bar title is cleared before the detail fragment is shown.
                    router.activity.supportActionBar?.setTitle("")
                    // Navigate with animation
                    val fragmentManager = router.activity.supportFragmentManager
                    // The same fragment manager is passed twice and the same zoom_in animation is
                    // used for both animation arguments.
                    val fragmentTransaction = FragmentUtils.createTransition(
                        fragmentManager,
                        fragmentManager,
                        R.anim.zoom_in,
                        R.anim.zoom_in
                    )
                    val primaryKeyToLoad = message.primaryKey
                    val dialogDetail = NotificationDetailFragment()
                    val args = Bundle()
                    // The detail fragment reads the message's primary key from its arguments under
                    // this key.
                    args.putString("important_notification_key", primaryKeyToLoad)
                    dialogDetail.arguments = args
                    // The fragment is added rather than replaced, so the list fragment stays in
                    // the host container underneath it, tagged "important_notification".
                    fragmentTransaction.add(R.id.norvabex_main_fragment_host, dialogDetail, "important_notification")
                    fragmentTransaction.commit()
                }
            }
            3 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as MultiTypeAdapter
                    val userOperationListener = listenerGet.source as TaggedDelegate
                    // The Triple holds the setting category name first and a Pair whose Int is
                    // passed as the option id. The Pair's String and the third element are not
                    // used here.
                    val triple = params as Triple<String, Pair<Int, String>, List<String>>
                    val settingCategory = triple.first

                    val listenerId = triple.second.first
                    val mLevel = (userOperationListener.target as ExposureSettingFragment).cameraViewModel
                    // The EXPOSURE category, the category name, the row position and the id
                    // together say which exposure setting to show options for.
                    mLevel.showSettingOptions(
                        CameraSettingCategory.EXPOSURE,
                        settingCategory,
                        position,
                        listenerId
                    )
                }
            }
            4 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as MultiTypeAdapter
                    // Same flow as the exposure branch, but the fragment comes from a BoundedCache
                    // source and the IMAGE category is used.
                    val userOperationListener = listenerGet.source as BoundedCache
                    val triple = params as Triple<String, Pair<Int, String>, List<String>>
                    val settingCategory = triple.first
                    val listenerId = triple.second.first
                    val mLevel = (userOperationListener.target as ImageSettingsFragment).viewModel
                    mLevel.showSettingOptions(
                        CameraSettingCategory.IMAGE,
                        settingCategory,
                        position,
                        listenerId
                    )
                }
            }
            5 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as SettingListAdapter
                    // Image file-type multi-select. The clicked enum entry is removed if present
                    // and added otherwise, so each entry appears at most once.
                    val o = listenerGet.selectedItems as ArrayList<LanvoToImageFileTypeDetail>
                    val norvabexPreview = params as LanvoToImageFileTypeDetail
                    val vLast =
                        o.contains(norvabexPreview)
                    if (vLast) {
                        o.remove(norvabexPreview)
                    } else {
                        o.add(norvabexPreview)
                    }
                    val mCurrentDate =
                        ((listenerGet.source as TaggedDispatcher).obj as LanvoToFileTypeFragment).fileTypeViewModel()
                    // The strings keep selection order. Example: if RAW was selected before JPEG,
                    // filterItem is ["RAW", "JPEG"]. Entries other than JPEG and RAW add nothing.
                    val filterItem = ArrayList<String>()
                    for (norvabexFramePickerFragment in o) {
                        when (norvabexFramePickerFragment) {
                            LanvoToImageFileTypeDetail.JPEG -> {
                                filterItem.add("JPEG")
                            }
                            LanvoToImageFileTypeDetail.RAW -> {
                                filterItem.add("RAW")
                            }
                        }
                    }

                    // Store the selection, creating the setting object when none exists yet
                    val lanvoToSettingRepository = mCurrentDate.lanvoToSettingUseCase
                    // The strings are copied into a RealmList so the transaction can store them.
                    val realmList = RealmList<String>()
                    for (fileType in filterItem) {
                        realmList.add(fileType)
                    }
                    val realm = lanvoToSettingRepository.realm
                    // The first ProfileSettingsAccessor object in the realm is the one that gets
                    // updated.
                    val setting = realm.where(ProfileSettingsAccessor::class.java).findFirst()
                    if (setting == null) {
                        val newSetting = lanvoToSettingRepository.createFileTypeOptions()
                        // When no object exists yet, a new one from createFileTypeOptions is used
                        // with mode 0. An existing object is used with mode 1.
                        realm.executeTransaction(ProfileUpdateTransaction(newSetting, realmList, 0))
                    } else {
                        realm.executeTransaction(ProfileUpdateTransaction(setting, realmList, 1))
                    }

                    // postValue hands the list to observers on the main thread later, not during
                    // this call.
                    mCurrentDate.settingStateLiveData.postValue(filterItem)
                    // Only the clicked row is rebound to show its new selected state.
                    listenerGet.notifyItemChanged(position)
                }
            }
            else -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val listenerGet = listener as SettingListAdapter
                    val o = listenerGet.selectedItems as ArrayList<LanvoToFileTypeDetail>
                    // Video file-type multi-select, with the same toggle rule as the image branch.
                    val norvabexPreview = params as LanvoToFileTypeDetail
                    val vLast =
                        o.contains(norvabexPreview)
                    if (vLast) {
                        o.remove(norvabexPreview)
                    } else {
                        o.add(norvabexPreview)
                    }
                    val mCurrentDate =
                        ((listenerGet.source as BoundedCache).target as LanvoToFileTypeFragment)
                    // The stored video codecs are read once, before the loop, and applied to every
                    // selected MOV entry.
                    var secondItems =
                        mCurrentDate.fileTypeViewModel().lanvoToSettingUseCase.fileTypes
                    val fileTypeDetail = mCurrentDate.fileTypeViewModel()
                    // In detailed view, each selected entry adds its enum name as is. Otherwise,
                    // entries are expanded into codec strings.
                    val detailView =
                        mCurrentDate.isDetailedView
                    val filterItem = ArrayList<String>()
                    for (norvabexFramePickerFragment in o) {
                        if (detailView) {
                            filterItem.add(norvabexFramePickerFragment.name)
                        } else {
                            when (norvabexFramePickerFragment) {
                                // MOV adds those of the three known codecs that are already
                                // stored. If none of the three is stored, all three are added.
                                // Example: stored ["H265_HEVC_8_BIT"] with selection [MOV, MP4]
                                // gives ["H265_HEVC_8_BIT", "H264_AVC_8_BIT"]. Empty storage with
                                // [MOV] gives all three codecs.
                                LanvoToFileTypeDetail.MOV -> {
                                    if (secondItems.contains("PRO_RES_422_HQ_10_BIT")) {
                                        filterItem.add("PRO_RES_422_HQ_10_BIT")
                                    }
                                    if (secondItems.contains("H265_HEVC_10_BIT")) {
                                        filterItem.add("H265_HEVC_10_BIT")
                                    }
                                    if (secondItems.contains("H265_HEVC_8_BIT")) {
                                        filterItem.add("H265_HEVC_8_BIT")
                                    }
                                    if (!secondItems.contains("PRO_RES_422_HQ_10_BIT") && !secondItems.contains("H265_HEVC_10_BIT") && !secondItems.contains("H265_HEVC_8_BIT")) {
                                        filterItem.add("PRO_RES_422_HQ_10_BIT")
                                        filterItem.add("H265_HEVC_10_BIT")
                                        filterItem.add("H265_HEVC_8_BIT")
                                    }
                                }
                                // MP4 always maps to the single H264 codec. Any other entry adds
                                // nothing when not in detailed view.
                                LanvoToFileTypeDetail.MP4 -> {
                                    filterItem.add("H264_AVC_8_BIT")
                                }
                                else -> {}
                            }
                        }
                    }

                    // Store the selection, creating the setting object when none exists yet
                    val lanvoToSettingRepository = fileTypeDetail.lanvoToSettingUseCase
                    val realmList = RealmList<String>()
                    for (fileType in filterItem) {
                        realmList.add(fileType)
                    }
                    val realm = lanvoToSettingRepository.realm
                    val setting = realm.where(ProfileSettingsAccessor::class.java).findFirst()
                    // Same create-or-update rule as the image branch, with modes 2 and 3 instead.
                    if (setting == null) {
                        val newSetting = lanvoToSettingRepository.createFileTypeOptions()
                        realm.executeTransaction(ProfileUpdateTransaction(newSetting, realmList, 2))
                    } else {
                        realm.executeTransaction(ProfileUpdateTransaction(setting, realmList, 3))
                    }

                    // Observers get the same list that was just stored, after which the clicked
                    // row is redrawn.
                    fileTypeDetail.fileTypesLiveData.postValue(filterItem)
                    listenerGet.notifyItemChanged(position)
                }
            }
        }
    }
}
