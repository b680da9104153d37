/*
 * Handles a dialog button press for several screens. The kind picks the action, and target is cast
 * to the screen type that action expects, so pairing a kind with another type throws
 * ClassCastException. Kinds 0 and 2 map each stored entry's name to an enum ordinal and write it
 * in its own Realm transaction. They then reload and sort the list and push it into the owner's
 * adapter. Kind 1 writes one IPTC transaction per item and shows a confirmation. The other kinds
 * open a folder picker, switch FTP screens, store a preference flag, restart auto-capture, post a
 * runnable or launch a service.
 */
package app.callback

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.album.settings.DispatchRunnable
import app.camera.delayedResetLauncher
import app.customInput.CustomInputListFragment
import app.customInput.ReorderableListFragment
import app.customInput.SettingsFragment
import app.data.FrameSettingAccessor
import app.data.TrackedItem
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.ConfirmDialog
import app.solribex.ConnectionFragment
import app.solribex.LanvoToFragment
import app.solribex.runLanvoToService
import app.realm.store.IntValueTransaction
import app.realm.store.IptcFieldTransaction
import app.util.collections.CollectionUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * kind selects the branch in onClick; target is the screen that created the listener and is cast
 * separately in each branch.
 */
class ClickListener(
    val kind: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val owner2 = target as AiFilterFragment
                val useCase = owner2.viewModel.aiFilterSettingUseCase
                val repository = useCase.store
                // an unknown label keeps the index of the previous category
                var index = 0
                // Example: labels [RATING, CUSTOM, LENS] write RATING's ordinal for RATING, the
                // same ordinal again for CUSTOM, then LENS's ordinal; an unknown first label gets
                // 0.
                for (category in useCase.getCategories()) {
                    index = when (category.label) {
                        "PERSON" -> ItemCategory.PERSON.ordinal
                        "RATING" -> ItemCategory.RATING.ordinal
                        "IMAGE_ORIENTATION" -> ItemCategory.IMAGE_ORIENTATION.ordinal
                        "VOICE_MEMO" -> ItemCategory.VOICE_MEMO.ordinal
                        "DATE" -> ItemCategory.DATE.ordinal
                        "LENS" -> ItemCategory.LENS.ordinal
                        "PROTECT" -> ItemCategory.PROTECT.ordinal
                        "VEHICLE" -> ItemCategory.VEHICLE.ordinal
                        "FILE_TYPE" -> ItemCategory.FILE_TYPE.ordinal
                        "CROPPED" -> ItemCategory.CROPPED.ordinal
                        "ANIMAL" -> ItemCategory.ANIMAL.ordinal
                        else -> index
                    }
                    // Each category commits in its own transaction, so an exception midway leaves
                    // earlier categories written and later ones unchanged.
                    repository.realm.executeTransaction(IntValueTransaction(repository, category.label, index, 2))
                }
                // Re-read after the writes so the new indexes take effect; this sort uses
                // SortComparator(1), not the 0 used when the fragment first builds the list.
                val list = useCase.getCategories()
                    .let { CollectionUtils.toArrayList(CollectionUtils.sorted(it, SortComparator(1) as Comparator<in TrackedItem>)) }

                // Replacing the fragment's field means later drags swap entries of this new list.
                owner2.dataSet = list
                owner2.adapter?.let {
                    it.items = list
                    // Same removal as in onCreateView, done after the list is handed to the
                    // adapter and before the refresh.
                    list.removeIf { item -> item.label == ItemCategory.IMAGE_ORIENTATION.name }
                    it.notifyDataSetChanged()
                }
            }
            1 -> {
                // Shares the frameRateLoading gate with the filter menu, but the writes below run
                // even when the flag is already set.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                }
                val owner2 = target as CustomInputListFragment
                // One IptcFieldTransaction per item, keyed by its frameSource; every item must be
                // a FrameSettingAccessor, or the cast throws.
                for (item in owner2.dataSet) {
                    val viewModel = owner2.viewModel
                    val type = (item as FrameSettingAccessor).frameSource
                    val repository = viewModel.suggestListRepository
                    repository.realm.executeTransaction(IptcFieldTransaction(repository, type, 2))
                }
                owner2.activity?.let {
                    val string1 = owner2.getString(R.string.msg_apply_iptc_ai_suggest)
                    val string2 = owner2.getString(R.string.button_ok)
                    // The confirmation has an OK label and an empty negative label, and both
                    // buttons use DialogClickListener(0). It is skipped when no activity is
                    // attached, after the writes have already run.
                    ConfirmDialog()
                        .apply {
                            arguments = bundleOf(
                                "title" to "",
                                "message" to string1,
                                "positive" to string2,
                                "negative" to "",
                            )
                            positiveListener = DialogClickListener(0)
                            negativeListener = DialogClickListener(0)
                        }
                        .show(it.supportFragmentManager, "confirm_dialog")
                }
            }
            2 -> {
                val owner2 = target as ReorderableListFragment
                val useCase = owner2.useCase
                // an unknown type keeps the index of the previous item
                var index = 0
                // Example: frameSource values [CITY, OTHER] store CITY's ordinal for both; the
                // last transaction argument is 0 here, where kind 0 passes 2.
                owner2.dataSet
                    .forEach {
                        index = when (it.frameSource) {
                            "JOB_ID" -> IPTC.JOB_ID.ordinal
                            "DESCRIPTION_WRITER" -> IPTC.DESCRIPTION_WRITER.ordinal
                            "SOURCE" -> IPTC.SOURCE.ordinal
                            "INSTRUCTION" -> IPTC.INSTRUCTION.ordinal
                            "PROVINCE_OR_STATE" -> IPTC.PROVINCE_OR_STATE.ordinal
                            "HEADLINE" -> IPTC.HEADLINE.ordinal
                            "CITY" -> IPTC.CITY.ordinal
                            "DATE" -> IPTC.DATE.ordinal
                            "NAME" -> IPTC.NAME.ordinal
                            "TIME" -> IPTC.TIME.ordinal
                            "EVENT" -> IPTC.EVENT.ordinal
                            "TITLE" -> IPTC.TITLE.ordinal
                            "SUPPLEMENTAL_CATEGORY" -> IPTC.SUPPLEMENTAL_CATEGORY.ordinal
                            "DESCRIPTION" -> IPTC.DESCRIPTION.ordinal
                            "CATEGORY" -> IPTC.CATEGORY.ordinal
                            "CREATORS_JOB_TITLE" -> IPTC.CREATORS_JOB_TITLE.ordinal
                            "KEYWORDS" -> IPTC.KEYWORDS.ordinal
                            "COUNTRY" -> IPTC.COUNTRY.ordinal
                            "CREATOR" -> IPTC.CREATOR.ordinal
                            "CREDIT" -> IPTC.CREDIT.ordinal
                            else -> index
                        }
                        val repository = useCase.repository
                        repository.realm.executeTransaction(IntValueTransaction(repository, it.frameSource, index, 0))
                    }

                // dataSet is reloaded after the writes and sorted with SortComparator(7), and
                // the adapter below is given it.
                owner2.dataSet = (useCase.loadIptcSettings() as List<FrameSettingAccessor>)
                    .let {
                        CollectionUtils.toArrayList(CollectionUtils.sorted(it, SortComparator(7) as Comparator<in FrameSettingAccessor>))
                    }

                // Unlike kind 0, nothing is filtered out of this list before the adapter refresh.
                owner2.adapter?.let {
                    it.items = owner2.dataSet

                    it.notifyDataSetChanged()
                }
            }
            // Opens the system folder picker; the chosen tree arrives in exportLauncher's result
            // callback, not in this listener.
            3 -> {
                (target as SettingsFragment).exportLauncher
                    .launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
            }
            4 -> {
                (target as FtpSettingActivity).apply {
                    // The edit screen is dismissed before the preset list is shown again.
                    router.dismissFtpEdit()
                    router.showPresetList()
                }
            }
            5 -> {
                // The flag goes into the APP_KEY preferences file; apply() writes asynchronously,
                // so onClick returns before the value reaches disk.
                val applicationContext = (target as SplashActivity).applicationContext
                val key = SharedPrefsUtils.Key.IS_SHOW_BILLING_ABOLITION_DIALOG.value
                applicationContext
                    .getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(key, true)
                    .apply()
            }
            6 -> {
                (target as AutoCaptureFragment).cameraViewModel
                    .apply {
                        canAutoConnect = false

                        cameraManager.stopSession()

                        onStatusChanged(0)
                        // The progress dialog shows until the camera answers the mode change.
                        release()
                        registerListener()

                        updateAutoCaptureMode(CameraAutoCaptureMode.CONFIRM_MODE)
                        // delayedResetLauncher runs in a separate main-thread coroutine after
                        // updateAutoCaptureMode is called, and onClick does not wait for it.
                        GlobalScope.launch(Dispatchers.Main) { delayedResetLauncher() }
                    }
            }
            // When the fragment has no activity, nothing is posted and the press has no effect.
            7 -> {
                (target as ConnectionFragment).activity?.runOnUiThread(DispatchRunnable(11, target))
            }
            else -> {
                // The else branch takes every kind other than 0 to 7; the service call runs on
                // Dispatchers.Default inside the upload view model's scope, so it is cancelled if
                // that scope is cleared first.
                val fragment = target as LanvoToFragment
                fragment.getUploadViewModel().viewModelScope
                    .launch(Dispatchers.Default) { fragment.runLanvoToService() }
            }
        }
    }
}
