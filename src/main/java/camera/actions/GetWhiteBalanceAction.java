/*
 * Reads the white balance setting. createCommand issues a ShortValueOperation. onSuccess decodes
 * that operation's short value through WhiteBalanceCodec into whiteBalance before the base success
 * handling.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortValueOperation;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WhiteBalanceCodec;

public final class GetWhiteBalanceAction
    extends PtpCommandAction {

    /**
     * Null until a successful read.
     */
    public WhiteBalance whiteBalance;

    public GetWhiteBalanceAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // The request needs no input, so it is always valid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortValueOperation(connection);
    }

    @Override
    public final String getTag() {
        return "GetWhiteBalanceAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ShortValueOperation) {
            // The code is read as a short and decoded in one step. Other command types skip this
            // but still reach super.onSuccess.
            short code = ((ShortValueOperation) command).getValue();
            this.whiteBalance = WhiteBalanceCodec.fromCode(code);
        }
        
        super.onSuccess(command);
    }
}
