/*
 * A Runnable that updates a LanvoToFolderSelectFragment; it must run on the UI thread because it
 * adds views, and FolderSelectDelayTask posts it with runOnUiThread. Every mode first calls
 * handleQueuedReconnect on the filtering view model. Mode 1 builds the folder list: for each slot
 * it adds a header text row, plus a slot select row when there are several slots, then one
 * inflated row per directory. It then works out which row should be selected. Any other mode
 * queues a CAMERA_ERROR dialog request tagged for LanvoToSettingFragment.
 */
package app.solribex

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.camera.ErrorDialogParams
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.StorageId

class FolderListUpdater(
    private val fragment: LanvoToFolderSelectFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        val fragment = fragment
        // Mode 0 and every value other than 1 run identical code that queues the error dialog.
        when (mode) {
            0 -> {
                fragment.getFilteringViewModel().handleQueuedReconnect()
                fragment.getFilteringViewModel().addPendingRequest(
                    ErrorDialogParams(
                        content = LanvoToErrorDialog.Content.CAMERA_ERROR,
                        fragmentTag = "LanvoToSettingFragment"
                    )
                )
            }

            1 -> {
                fragment.getFilteringViewModel().handleQueuedReconnect()
                // With no directory lists, no rows are added and the selection falls back to ALL.
                if (fragment.directoryLists.isEmpty()) {
                    fragment.selectedType = LanvoToFolderSelectFragment.SelectType.ALL.value
                    fragment.setSelectedType(fragment.selectedType)
                } else {
                    // selectedSlotId starts as the slot id from the message view, but if a folder
                    // matches it is overwritten with that folder's row position.
                    var selectedSlotId = fragment.getMessageView().selectedSlotId
                    val selectedDirId = fragment.getMessageView().selectedDirId
                    // A slot id of 0 means no slot was chosen, so the selection is treated as ALL.
                    if (selectedSlotId == 0) {
                        selectedSlotId = LanvoToFolderSelectFragment.SelectType.ALL.value
                    }
                    var rowIndex = 0
                    val slotCount = fragment.slotIds.size
                    // Add a header per storage slot followed by one row per folder
                    for (slotIndex in 0 until slotCount) {
                        val slotId = fragment.slotIds[slotIndex]
                        // slotId is used as a bit mask, so one entry carrying both the SLOT_1 and
                        // SLOT_2 bits produces both headers before its folders.
                        if ((StorageId.SLOT_1.value and slotId) > 0) {
                            val slotName = fragment.requireActivity().getString(R.string.label_surestore_slot1)
                            fragment.addTextRow(slotName)
                            if (fragment.slotIds.size > 1) {
                                fragment.addSelectRow(LanvoToFolderSelectFragment.SelectType.SLOT1, slotId)
                            }
                        }
                        if ((StorageId.SLOT_2.value and slotId) > 0) {
                            val slotName2 = fragment.requireActivity().getString(R.string.label_surestore_slot2)
                            fragment.addTextRow(slotName2)
                            if (fragment.slotIds.size > 1) {
                                fragment.addSelectRow(LanvoToFolderSelectFragment.SelectType.SLOT2, slotId)
                            }
                        }
                        // directoryLists is indexed in step with slotIds, so it needs at least
                        // slotCount entries or this lookup throws.
                        val directories = fragment.directoryLists[slotIndex]
                        if (directories.isNotEmpty()) {
                            val dirCount = directories.size
                            for (dirIndex in 0 until dirCount) {
                                val directory = directories[dirIndex]
                                // padding accounts for the extra select row that exists only when
                                // there are several slots.
                                val padding = if (fragment.slotIds.size > 1) 1 else 0
                                // The position is rowIndex (folder rows already added across all
                                // slots) plus slotIndex plus padding; for example, with two slots,
                                // the second folder of slot index 1 gives 1 + 1 + 1 = 3.
                                if (slotId == selectedSlotId && directory.handle == selectedDirId) {
                                    selectedSlotId = rowIndex + slotIndex + padding
                                }
                                val dirName = directory.name
                                val rowViews = fragment.rowViews
                                // The tag is the row's index in rowViews before it is added, so
                                // the fragment's click handler can map a label or radio back to
                                // its row; this holds only while body and rowViews grow together,
                                // as they do at the end of this loop.
                                val rowIndexInList = rowViews.size
                                val context = fragment.getActivity()!!
                                // "layout_inflater" is the Context service name for
                                // LayoutInflater.
                                val inflater = context.getSystemService("layout_inflater") as LayoutInflater
                                val rowView = inflater.inflate(R.layout.model_select_folder, null) as LinearLayout
                                rowView.setTag(rowIndexInList)
                                val label = rowView.findViewById(R.id.select_folder) as TextView
                                label.setOnClickListener(fragment)
                                label.setTag(rowIndexInList)
                                label.setText(dirName)
                                val radio = rowView.findViewById(R.id.list_radio) as RadioButton
                                radio.setOnClickListener(fragment)
                                radio.setTag(rowIndexInList)
                                fragment.body.addView(rowView)
                                fragment.rowViews.add(rowView)
                                rowIndex++
                            }
                        }
                    }
                    // Both fields receive the same value: ALL, the original slot id, or a matched
                    // row position.
                    fragment.lastSelectedType = selectedSlotId
                    fragment.setSelectedType(selectedSlotId)
                }
            }

            else -> {
                fragment.getFilteringViewModel().handleQueuedReconnect()
                fragment.getFilteringViewModel().addPendingRequest(
                    ErrorDialogParams(
                        content = LanvoToErrorDialog.Content.CAMERA_ERROR,
                        fragmentTag = "LanvoToSettingFragment"
                    )
                )
            }
        }
    }
}
