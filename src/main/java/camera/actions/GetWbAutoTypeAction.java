/*
 * Reads the automatic white balance type. createCommand issues a ByteStatusResponse. onSuccess
 * decodes that response's byte through WbAutoTypeCodec into wbAutoType, then lets the base class
 * finish.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteStatusResponse;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbAutoTypeCodec;

public final class GetWbAutoTypeAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public WbAutoType wbAutoType;

    public GetWbAutoTypeAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // Nothing is configured by the caller, so validation always passes.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteStatusResponse(connection);
    }

    @Override
    public final String getTag() {
        return "GetWbAutoTypeAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Only a ByteStatusResponse is decoded. Other command types leave wbAutoType unchanged but
        // still reach super.onSuccess.
        if (command instanceof ByteStatusResponse) {
            byte code = ((ByteStatusResponse) command).getByteValue();
            wbAutoType = WbAutoTypeCodec.fromCode(code);
        }
        
        super.onSuccess(command);
    }
}
