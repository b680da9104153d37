/*
 * Queued job that formats one card slot through CardSlotController and passes along the caller's
 * SlotFormatCallback. It reports priority 20 to the task queue. TRUE means formatSlot returned
 * without throwing; FALSE means it threw and the callback was told through onFormatSlotError.
 */
package app.backend;

import app.callbacks.CallbackDispatcher;
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType;

public final class CameraSlotTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(CameraSlotTask.class);
    public final CardSlotController service;
    public final CameraPropRequests.SlotFormatCallback callback;
    public final CameraSlotType slot;

    public CameraSlotTask(CardSlotController cardSlotController, CameraSlotType cameraSlotType, CameraPropRequests.SlotFormatCallback slotFormatCallback) {
        this.service = cardSlotController;
        this.slot = cameraSlotType;
        this.callback = slotFormatCallback;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final Boolean call() {
        LOG.getClass();
        try {
            this.service.formatSlot(this.slot, this.callback);
            return Boolean.TRUE;
        } catch (Exception e) {
            // The error path casts the callback to CallbackDispatcher, so a callback of any other
            // type makes this cast throw ClassCastException out of call.
            LOG.getClass();
            ((CallbackDispatcher) this.callback).onFormatSlotError();
            return Boolean.FALSE;
        }
    }
}
