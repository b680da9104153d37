/*
 * Command with operation code -11855 that reads only the first byte of its response data. Success
 * is set once that byte is read, and empty data is logged and leaves success unset.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntStatusResponse extends ShortCommandBase {
    private static final String TAG = "q1";
    private int value = 0;

    public IntStatusResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return -11855;
    }

    @Override
    public void parseResponse(PtpResponse response) {
        ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The byte is sign-extended into the int, so a data byte of 0xFF gives -1.
            this.value = buffer.get();
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public int getValue() {
        return this.value;
    }
}
