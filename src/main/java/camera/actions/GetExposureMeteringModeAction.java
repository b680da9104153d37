/*
 * Reads the exposure metering mode. An ExposureMeteringModeCommand is sent, and on success
 * ExposureMeteringConverter.fromCode maps its short value to an ExposureMeteringMode, which is
 * stored before the base class handles success.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureMeteringConverter;
import camera.ptpclient.ExposureMeteringModeCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;

public final class GetExposureMeteringModeAction extends PtpCommandAction {

    public ExposureMeteringMode meteringMode;

    @Override
    public final String getTag() {
        return "GetExposureMeteringModeAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Transactions of other types skip the mapping, so meteringMode keeps its previous value
        // and is null until the first success.
        if (transaction instanceof ExposureMeteringModeCommand) {
            this.meteringMode = ExposureMeteringConverter.fromCode(((ExposureMeteringModeCommand) transaction).getShortValue());
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ExposureMeteringModeCommand(connection);
    }

    public GetExposureMeteringModeAction(CameraSession session) {
        super(session);
    }
}
