/*
 * Reads the fluorescent white balance type. createCommand issues a ByteValueResponse. onSuccess
 * decodes its byte through WbFluorescentTypeCodec into wbFluorescentType before the base success
 * handling.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteValueResponse;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbFluorescentTypeCodec;

public final class GetWbFluorescentTypeAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public WbFluorescentType wbFluorescentType;

    public GetWbFluorescentTypeAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // The caller sets no parameter, so nothing can be invalid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteValueResponse(connection);
    }

    @Override
    public final String getTag() {
        return "GetWbFluorescentTypeAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Decoding happens only for a ByteValueResponse. super.onSuccess runs regardless of the
        // command type.
        if (command instanceof ByteValueResponse) {
            byte code = ((ByteValueResponse) command).getByteValue();
            wbFluorescentType = WbFluorescentTypeCodec.fromCode(code);
        }
        
        super.onSuccess(command);
    }
}
