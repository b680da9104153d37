/*
 * Reads the still focus metering mode. createCommand issues a ShortStatusCommand. onSuccess maps
 * that command's short value through StillFocusMeteringModeMapper into stillFocusMeteringMode,
 * then hands the command to the base class.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortStatusCommand;
import camera.ptpclient.StillFocusMeteringModeMapper;
import camera.ptpclient.TransactionBase;

public final class GetStillFocusMeteringModeAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public StillFocusMeteringMode stillFocusMeteringMode;

    public GetStillFocusMeteringModeAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // The caller sets no input, so there is nothing to reject.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortStatusCommand(connection);
    }

    @Override
    public final String getTag() {
        return "GetStillFocusMeteringModeAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // The instanceof guard leaves the field untouched if a different transaction type arrives.
        // super.onSuccess still runs in both cases.
        if (command instanceof ShortStatusCommand) {
            stillFocusMeteringMode = StillFocusMeteringModeMapper.fromCode(
                ((ShortStatusCommand) command).getValue());
        }
        
        super.onSuccess(command);
    }
}
