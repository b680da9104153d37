/*
 * Reads a single signed byte from the camera through an IntCommandBase command identified by a
 * 32-bit operation code, and keeps it for getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteValueCommand4 extends IntCommandBase {
    private static final String TAG = "y0";
    private byte value=0;

    public ByteValueCommand4(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        final ByteBuffer buf=ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The first payload byte is taken as signed, so 0xFF reads as -1. An empty payload
            // throws and is logged, leaving success unset and value unchanged.
            value = buf.get();
            setSuccess(true);
        } catch(Exception ex) {
            PtpLog.error(TAG,"command response deserialize error",ex);
        }
    }

    @Override
    public int getOperationCode2() {
        return 118827;
    }

    public byte getValue(){
        return this.value;
    }
}
