/*
 * Reads which memory-card slots the camera reports and formats a chosen slot, using actions
 * fetched from the session's controller. queryCardInSlotInfo runs GET_VENDOR_STORAGE_IDS, sorts
 * the returned ids into slots by bitmask and passes a CameraCardInSlotInfo or an error code to its
 * callback. formatSlot points FORMAT_STORE at the requested slot and, on success, reaches through
 * the callback to the CameraMainFragment's view model. Both methods report a missing controller or
 * action through the callback.
 */
package app.backend

import results.ActionErrorWithCode
import results.ActionTimeoutError
import app.camera.actions.FormatStoreAction
import app.camera.actions.GetVendorStorageIdsAction
import camera.ptpclient.StorageEntry
import app.callbacks.CallbackDispatcher
import app.camera.CameraMainFragment
import com.belvelia.norvabex.R
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.StorageId
import app.subscribe.factory.ComponentFactory
import app.backend.CameraPropRequests.CardInfoCallback
import app.backend.CameraPropRequests.SlotFormatCallback

class CardSlotController(val session: CameraAccessor) {
    fun queryCardInSlotInfo(callback: CardInfoCallback) {
        val context = session.context
        val pool = context.controller
        if (pool == null) {
            callback.onCardInfoError(CameraCardInSlotInfoErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
            return
        }

        val action = pool.getAction(Actions.GET_VENDOR_STORAGE_IDS) as GetVendorStorageIdsAction?
        if (action == null) {
            callback.onCardInfoError(CameraCardInSlotInfoErrorCode.SYSTEM_ERROR)
            return
        }

        if (!action.runAction()) {
            // 8192 is used when the failure carries no code, and a timeout gets -4095 so the check
            // below can tell it apart.
            var error: Short = 8192
            val actionError = action.result
            if (actionError is ActionErrorWithCode) {
                error = actionError.errorCode
            } else if (actionError is ActionTimeoutError) {
                error = -4095
            }

            // Only a timeout yields FAILED_COMMUNICATION_TO_CAMERA; every coded error becomes
            // SYSTEM_ERROR.
            callback.onCardInfoError(
                if (error != (-4095).toShort()) CameraCardInSlotInfoErrorCode.SYSTEM_ERROR
                else CameraCardInSlotInfoErrorCode.FAILED_COMMUNICATION_TO_CAMERA
            )
            return
        }

        var count = 0
        var slot1Id = -1
        var slot2Id = -1
        var hasSlot1 = false
        var hasSlot2 = false
        val storageIds = ArrayList(action.storageIds)

        // count keeps the full number of ids even when the loop below inspects fewer of them.
        count = storageIds.size

        // At most StorageId.values().size entries are checked. The SLOT_1 mask is tested first, so
        // an id sharing bits with both masks counts as slot 1 only, and an id matching neither is
        // skipped. For two entries, one matching each mask, the result is count 2 with both flags
        // true; a slot that is absent keeps id -1 and flag false.
        for (i in 0 until Math.min(count, StorageId.values().size)) {
            val storageInfo = storageIds.get(i) as StorageEntry
            val storageIdValue = storageInfo.id
            if ((StorageId.SLOT_1.value and storageIdValue) > 0) {
                slot1Id = storageIdValue
                hasSlot1 = true
            } else if ((StorageId.SLOT_2.value and storageIdValue) > 0) {
                slot2Id = storageIdValue
                hasSlot2 = true
            }
        }

        val snapInfo = CameraCardInSlotInfo(count, slot1Id, slot2Id, hasSlot1, hasSlot2)
        callback.onCardInfo(snapInfo)
    }

    fun formatSlot(type: CameraSlotType, callback: SlotFormatCallback) {
        val context = session.context
        val pool = context.controller
        if (pool == null) {
            callback.onFormatSlotError()
            return
        }

        val action = pool.getAction(Actions.FORMAT_STORE) as FormatStoreAction?
        if (action == null) {
            callback.onFormatSlotError()
            return
        }

        // Any slot type other than SLOT_1 or SLOT_2 fails before the action runs.
        var targetId: StorageId? = null
        if (type == CameraSlotType.SLOT_1) {
            targetId = StorageId.SLOT_1
        } else if (type == CameraSlotType.SLOT_2) {
            targetId = StorageId.SLOT_2
        }

        if (targetId == null) {
            callback.onFormatSlotError()
            return
        }

        action.storageId = targetId
        if (!action.runAction()) {
            callback.onFormatSlotError()
            return
        }

        // After a successful format, the callback is cast to CallbackDispatcher and its target to
        // CameraMainFragment. Two string resources, "n" and ComponentFactory(5) are then passed to
        // the view model's runWhenNetworkReady.
        val android = callback as CallbackDispatcher

        val frag = android.target as CameraMainFragment
        val vm = frag.viewModel
        vm.runWhenNetworkReady(frag.requireActivity().getString(R.string.card_slot_controller_text_309), frag.requireActivity().getString(R.string.card_slot_controller_text_30a), "n", ComponentFactory(5))
    }
}
