/*
 * Reads the still focus mode. createCommand issues a ByteStatusCommand2. onSuccess converts that
 * command's value through StillFocusModeMapper into stillFocusMode before the base success
 * handling.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteStatusCommand2;
import camera.ptpclient.Connection;
import camera.ptpclient.StillFocusModeMapper;
import camera.ptpclient.TransactionBase;

public final class GetStillFocusModeAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public StillFocusMode stillFocusMode;

    public GetStillFocusModeAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // No caller-supplied parameter exists, so validation always passes.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteStatusCommand2(connection);
    }

    @Override
    public final String getTag() {
        return "GetStillFocusModeAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Only a ByteStatusCommand2 result is decoded. Other command types skip the mapping but
        // still reach super.onSuccess.
        if (command instanceof ByteStatusCommand2) {
            stillFocusMode = StillFocusModeMapper.fromCode(
                ((ByteStatusCommand2) command).getValue());
        }
        
        super.onSuccess(command);
    }
}
