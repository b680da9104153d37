/*
 * Reads one of two auto-capture focus values as a short, and the constructor's direction picks
 * which one: FAR (0) uses ShortValueCommand4 and any other value uses ShortValueCommand5. getTag,
 * createCommand and onSuccess all switch on the same final field, so the tag, the command built
 * and the type onSuccess accepts stay matched for the life of the action.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortValueCommand4;
import camera.ptpclient.ShortValueCommand5;
import camera.ptpclient.TransactionBase;

public final class GetAutoCaptureFocusAction extends PtpDataAction {
    /**
     * Only 0 selects the far variant; every other int, not just one near constant, falls into the
     * default (near) branch.
     */
    static final int FAR = 0;
    public final int direction;
    /**
     * Stays at its previous value, 0 at first, when onSuccess gets a transaction of the other
     * command type.
     */
    public short focusValue;

    @Override
    public final String getTag() {
        switch (direction) {
            case FAR: return "GetAutoCaptureFocusFarAction";
            default: return "GetAutoCaptureFocusNearAction";
        }

    }

    @Override public final TransactionBase createCommand(Connection connection) {
        switch (direction) {
            case FAR: return new ShortValueCommand4(connection);
            default: return new ShortValueCommand5(connection);
        }
    }

    @Override public final boolean isParamValid() {
        switch (direction) {
            case FAR: return true;
            default: return true;
        }

    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        switch (direction) {
            case FAR:
                if (transactionBase instanceof ShortValueCommand4) {
                    focusValue = ((ShortValueCommand4) transactionBase).getValue();
                }
                break;
            default:
                if (transactionBase instanceof ShortValueCommand5) {
                    focusValue = ((ShortValueCommand5) transactionBase).getValue();
                }
                break;
        }
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureFocusAction(CameraSession cameraSession,
        int _direction){
        super(cameraSession);
        // Set once here, so the variant cannot change between createCommand and onSuccess.
        direction = _direction;

    }
}
