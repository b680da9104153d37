/*
 * Reads one 16-bit little-endian value from the camera through an IntCommandBase command with a
 * 32-bit operation code.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortValueCommand5 extends IntCommandBase {
    private static final String TAG = "w0";
    private short value=0;

    public ShortValueCommand5(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData())
                .order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The cast back to short keeps the same 16 bits, so bytes FF FF still read as -1.
            // Callers wanting 0 to 65535 must mask getValue with 0xFFFF themselves.
            value = (short) (((int) buf.getShort()) & 0xFFFF);
            setSuccess(true);
        }catch(Exception ex) {
            PtpLog.error(TAG,"command response buffer error",ex);
        }
    }

    @Override
    public int getOperationCode2() {
        return 118830;
    }

    public synchronized short getValue() {
        return this.value;
    }
}
