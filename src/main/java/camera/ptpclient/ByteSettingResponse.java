/*
 * Command with operation code 118822 that reads the first byte of its response data as a signed
 * value. Success is set only once that byte is read; empty data makes the read throw, the error is
 * logged, and getValue keeps its previous value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteSettingResponse extends IntCommandBase {
    private static final String TAG = "q2";
    private byte value = 0;

    public ByteSettingResponse(Connection connection) {
        super(connection);
    }

    @Override
    public int getOperationCode2() {
        return 118822;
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
