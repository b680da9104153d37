/*
 * Reads the camera's AE lock status. createCommand issues a PropertyByteResponse transaction. Once
 * the base action reports success, onSuccess converts the transaction's value through
 * AeLockStatusMapper into aeLockStatus.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AELockStatus;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.AeLockStatusMapper;
import camera.ptpclient.Connection;
import camera.ptpclient.PropertyByteResponse;
import camera.ptpclient.TransactionBase;

public final class GetAELockStatusAction
    extends PtpCommandAction {

    /**
     * Stays null until a successful read fills it in.
     */
    public AELockStatus aeLockStatus;

    public GetAELockStatusAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // The caller configures nothing, so the request is always valid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new PropertyByteResponse(connection);
    }

    @Override
    public final String getTag() {
        return "GetAELockStatusAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Only a PropertyByteResponse carries the value. Any other command type leaves
        // aeLockStatus unchanged, and the base handler runs either way.
        if (command instanceof PropertyByteResponse) {
            this.aeLockStatus = AeLockStatusMapper.toAeLockStatus(
                ((PropertyByteResponse) command).getValue());
        }

        super.onSuccess(command);
    }
}
