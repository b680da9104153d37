/*
 * Runs one autocapture transaction. The constructor stores the recording-time and
 * wait-after-shooting models, createRequest turns them into a CallOperationCommand, and
 * handleResponse marks the transaction successful only when the camera answers with the OK code.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;

import java.util.Set;

/**
 * Client request for autocapture
 */
public class AutoCaptureCommand extends TransactionBase {

    private final AutoCaptureRecordingTime recordingTime;
    private final AutoCaptureWaitAfterShootingTime waitAfterShootingTime;

    public AutoCaptureCommand(
        final Connection connection,
        final AutoCaptureRecordingTime recordingTime,
        final AutoCaptureWaitAfterShootingTime waitAfterShootingTime) {
        super(connection);
        this.recordingTime = recordingTime;
        this.waitAfterShootingTime = waitAfterShootingTime;
    }

    /**
     * Delegates to CallOperationCommand, so this command reports the same operation codes as the
     * request it builds.
     */
    static public Set<Short> getCallOperationCodes() {
        return CallOperationCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(final PtpResponse response) {
        // 0x2001: PTP response code "OK"
        if (response.getResponseCode() != 0x2001) {
            return;
        }
        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {
        // Both models are unwrapped only here, so a null model passed to the constructor fails at
        // this call and not at construction.
        return new CallOperationCommand(getConnection(), this.recordingTime.getRecordingTime(),  this.waitAfterShootingTime.getWaitAfterShootingTime());
    }
}
