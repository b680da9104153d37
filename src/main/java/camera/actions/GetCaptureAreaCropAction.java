/*
 * Reads the capture-area crop setting. createCommand supplies a CaptureAreaCropCommand, and when
 * it succeeds, onSuccess decodes its raw value with CaptureAreaCropCodec into captureAreaCrop
 * before the base class finishes success handling.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.CaptureAreaCropCodec;
import camera.ptpclient.CaptureAreaCropCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CaptureAreaCrop;

public final class GetCaptureAreaCropAction extends PtpCommandAction {

    public CaptureAreaCrop captureAreaCrop;

    @Override
    public final String getTag() {
        return "GetCaptureAreaCropAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Other transaction types go straight to the base class and leave captureAreaCrop
        // unchanged; it stays null until a crop command succeeds.
        if (transaction instanceof CaptureAreaCropCommand) {
            this.captureAreaCrop = CaptureAreaCropCodec.decode(((CaptureAreaCropCommand) transaction).getValue());
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new CaptureAreaCropCommand(connection);
    }

    public GetCaptureAreaCropAction(CameraSession session) {
        super(session);
    }
}
