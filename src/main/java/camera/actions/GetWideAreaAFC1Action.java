/*
 * Reads the first wide-area AF-C setting as a data action. createCommand issues a
 * ShortQueryOperation. onSuccess converts that operation's value through WideAreaAfc1Mapper into
 * wideAreaAFC1, then calls the base handler.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;

import app.action.factories.CameraSession;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortQueryOperation;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WideAreaAfc1Mapper;

public final class GetWideAreaAFC1Action
    extends PtpDataAction {

    /**
     * Null until a successful read.
     */
    public WideAreaAFC1 wideAreaAFC1;

    public GetWideAreaAFC1Action(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // No parameters are required, so validation always passes.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortQueryOperation(connection);
    }

    @Override
    public final String getTag() {
        return "GetWideAreaAFC1Action";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ShortQueryOperation) {
            // Only a ShortQueryOperation result is mapped. Any other command type leaves the field
            // unchanged, and super.onSuccess runs either way.
            wideAreaAFC1 = WideAreaAfc1Mapper.fromCode(((ShortQueryOperation) command).getValue());
        }
        
        super.onSuccess(command);
    }
}
