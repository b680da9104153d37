/*
 * Reads one 32-bit value from the camera with a ShortCommandBase command and a fixed operation
 * code, and exposes it through getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FocalLengthCommand extends ShortCommandBase{
    private static final String TAG = "y1";
    private int value=0;

    public FocalLengthCommand(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        final ByteBuffer buf=ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Needs at least four payload bytes, read little-endian, so 10 00 00 00 reads as 16.
            // Fewer bytes throw and get logged, leaving success unset and value unchanged.
            value = buf.getInt();
            setSuccess(true);
        } catch(Exception ex) {
            PtpLog.error(TAG,"command response deserialize error",ex);
        }
    }

    @Override
    public short getOperationCode() {
        return 20488;
    }

    public int getValue(){
        return this.value;
    }
}
