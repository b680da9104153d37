/*
 * Sends the parameterless operation 0x9428 through NoParamCommand. It parses the returned data
 * into one CameraSettingsPayload, which is kept for the life of this object and exposed by
 * getBuffer.
 */
package camera.ptpclient;

import java.util.Set;

public class BufferCommand extends TransactionBase {

    private static final String LOG_TAG = "L1";

    private final CameraSettingsPayload buffer = new CameraSettingsPayload();

    public BufferCommand(Connection connection) {
        super(connection);
    }

    /**
     * Called only for response code 0x2001. Empty data still sets success without touching the
     * payload. An exception while parsing is logged and leaves success unset.
     */
    private synchronized void storeResponse(PtpResponse response) {
        try {
            byte[] data = response.getData();
            if (data.length > 0) {
                buffer.parse(data);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return NoParamCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Any other response code is ignored, so success is left untouched.
        switch (response.getCode()) {
            case 0x2001:
                storeResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        return new NoParamCommand(getConnection());
    }

    /**
     * 設定項目設定バッファーを取得します.
     *
     * @return 設定項目設定バッファー
     */
    public synchronized CameraSettingsPayload getBuffer() {
        return buffer;
    }
}
