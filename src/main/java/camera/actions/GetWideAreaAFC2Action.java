/*
 * Reads the second wide-area AF-C setting as a data action. createCommand issues a
 * ShortStatusOperation. onSuccess converts that operation's value through WideAreaAfc2Mapper into
 * wideAreaAFC2 before the base success handling.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortStatusOperation;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WideAreaAfc2Mapper;

public final class GetWideAreaAFC2Action
    extends PtpDataAction {

    /**
     * Null until a successful read.
     */
    public WideAreaAFC2 wideAreaAFC2;

    public GetWideAreaAFC2Action(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // No inputs are taken, so the request is always valid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortStatusOperation(connection);
    }

    @Override
    public final String getTag() {
        return "GetWideAreaAFC2Action";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ShortStatusOperation) {
            // The mapping runs only for a ShortStatusOperation. super.onSuccess still runs for
            // every command type.
            wideAreaAFC2 = WideAreaAfc2Mapper.fromCode(((ShortStatusOperation) command).getValue());
        }

        super.onSuccess(command);
    }

}
