/*
 * Command with operation code -11985 that reads the first byte of its response data as a signed
 * value. Success is set only once that byte is read; empty data makes the read throw, the error is
 * logged, and getValue keeps its previous value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteStatusResponse2 extends ShortCommandBase {
    private static final String TAG = "q0";
    private byte value = 0;

    public ByteStatusResponse2(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return -11985;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.value = buffer.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public byte getValue() {
        return this.value;
    }
}
