/*
 * Runs a card-in-slot query as a prioritized task. call() asks the CardSlotController to query
 * card info with the given callback and returns TRUE. If the query throws, the same callback
 * receives SYSTEM_ERROR and the task returns FALSE.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode;

public final class CardInSlotInfoTask extends PrioritizedCallable {

    public static final Logger2 LOGGER = new Logger2(CardInSlotInfoTask.class);

    public final CardSlotController useCase;
    public final CameraPropRequests.CardInfoCallback callback;

    public CardInSlotInfoTask(CardSlotController useCase, CameraPropRequests.CardInfoCallback callback) {
        this.useCase = useCase;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        // Fixed priority for this task; SetWbPresetDataNoTask reports 30.
        return 20;
    }

    @Override
    public final Object call() {

        LOGGER.getClass();

        try {
            useCase.queryCardInSlotInfo(callback);
        } catch (Exception e) {
            LOGGER.getClass();
            // Sends the failure to the callback the query would have used, so the caller still
            // gets an answer when the query throws.
            callback.onCardInfoError(CameraCardInSlotInfoErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }
}
