/*
 * Issues operation 0x945F and copies the first 52 bytes of a successful reply into the captureArea
 * array of one CameraState, which getInfo returns. Only response code 0x2001 reaches
 * storeResponse; other codes leave everything unchanged.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class ByteBlockCommand extends TransactionBase {

    private static final String LOG_TAG = "N0";

    private final ptpdata.CameraState info = new ptpdata.CameraState(new byte[52]);

    public ByteBlockCommand(Connection connection) {
        super(connection);
    }

    private synchronized void storeResponse(PtpResponse response) {
        try {
            byte[] data = response.getData();
            if (data.length > 0) {
                // With fewer than 52 bytes the bulk get throws BufferUnderflowException and copies
                // nothing; the exception is logged and success stays unset. Bytes past the 52nd
                // are ignored, and byte order plays no part in a plain byte copy.
                ByteBuffer.wrap(data)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .get(info.captureArea, 0, 52);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return Operation945FCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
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
        return new Operation945FCommand(getConnection());
    }

    /**
     * カメラ情報を取得します.
     *
     * @return カメラ情報
     */
    public synchronized ptpdata.CameraState getInfo() {
        return info;
    }
}
