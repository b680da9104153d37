/*
 * Reads the compression setting. A ByteValueResponseCommand is sent, and on success
 * CompressionSettingCodec.fromCode turns its byte value into a CompressionSetting, which is stored
 * before the base class's onSuccess runs.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteValueResponseCommand;
import camera.ptpclient.CompressionSettingCodec;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;

public final class GetCompressionSettingAction extends PtpCommandAction {

    public CompressionSetting compressionSetting;

    @Override
    public final String getTag() {
        return "GetCompressionSettingAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Only a ByteValueResponseCommand updates compressionSetting. Any other transaction leaves
        // it at its previous value, which is null at first.
        if (transaction instanceof ByteValueResponseCommand) {
            this.compressionSetting = CompressionSettingCodec.fromCode(((ByteValueResponseCommand) transaction).getValue());
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteValueResponseCommand(connection);
    }

    public GetCompressionSettingAction(CameraSession session) {
        super(session);
    }
}
