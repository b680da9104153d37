/*
 * Reads a one-byte flag from the camera with a ShortCommandBase command and a fixed operation
 * code, and exposes the little-endian payload as a boolean.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BooleanValueCommand4 extends ShortCommandBase {
    private static final String TAG = "w1";

    private boolean value = false;

    public BooleanValueCommand4(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Only a first byte of exactly 1 reads as true. Any other byte gives false. An empty
            // payload throws before setSuccess, so success stays unset and value keeps what it
            // held.
            value = buf.get() == (byte) 0x01;
            setSuccess(true);
        }catch(Exception ex) {
            PtpLog.error(TAG, "command response deserialize error", ex);
        }
    }

    public boolean getValue(){
        return this.value;
    }

    @Override
    public short getOperationCode() {
        return -12000;
    }
}
