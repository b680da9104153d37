/*
 * Reads the auto-capture capture-criteria setting as one byte through a ReadUnsignedByteCommand
 * and wraps it in CaptureCriteriaFlags. The PtpDataAction base drives the exchange: createCommand
 * builds the transaction, and onSuccess decodes the result before handing control back to the
 * superclass.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.CaptureCriteriaFlags;
import app.ptp.action.PtpDataAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ReadUnsignedByteCommand;
import camera.ptpclient.TransactionBase;

public final class GetAutoCaptureCaptureCriteriaAction extends PtpDataAction {
    /**
     * Null until onSuccess receives a ReadUnsignedByteCommand; the raw byte is handed to the flags
     * constructor unchanged.
     */
    public CaptureCriteriaFlags captureCriteria;

    @Override
    public final String getTag() {
        return "GetAutoCaptureCaptureCriteriaAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        return new ReadUnsignedByteCommand(connection);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final void onSuccess(TransactionBase transactionBase) {
        if (transactionBase instanceof ReadUnsignedByteCommand) {
            final byte value = ((ReadUnsignedByteCommand) transactionBase)
                .getValue();
            captureCriteria = new CaptureCriteriaFlags(value);
        }
        // Runs for every transaction type, so the superclass step happens even when nothing was
        // decoded.
        super.onSuccess(transactionBase);
    }

    public GetAutoCaptureCaptureCriteriaAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
