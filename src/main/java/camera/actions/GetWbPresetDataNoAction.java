/*
 * Reads the white balance preset data number. createCommand issues a ByteValueOperation. onSuccess
 * decodes its byte value through WbPresetDataNoCodec into wbPresetDataNo, then hands control to
 * the base class.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteValueOperation;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbPresetDataNoCodec;

public final class GetWbPresetDataNoAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public WbPresetDataNo wbPresetDataNo;

    public GetWbPresetDataNoAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // No caller-supplied value exists, so validation always passes.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteValueOperation(connection);
    }

    @Override
    public final String getTag() {
        return "GetWbPresetDataNoAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        // Only a ByteValueOperation is decoded. Any other command type leaves the field as it was,
        // and the base handler still runs.
        if (command instanceof ByteValueOperation) {
            byte code = ((ByteValueOperation) command).getValue();
            wbPresetDataNo = WbPresetDataNoCodec.fromCode(code);
        }
        
        super.onSuccess(command);
    }
}
