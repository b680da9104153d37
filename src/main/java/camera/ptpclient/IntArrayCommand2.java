/*
 * Reads a counted list of 16-bit values from the camera with an IntCommandBase command and a
 * 32-bit operation code, widening each value to an int for getValues.
 */
package camera.ptpclient;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntArrayCommand2 extends IntCommandBase {
    private static final String TAG = "x0";
    private int[] values = new int[0];

    public IntArrayCommand2(Connection connection) {
        super(connection);
    }

    @Override
    public void parseResponse(PtpResponse ptpResponse) {
        ByteBuffer buf = ByteBuffer.wrap(ptpResponse.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            int size = buf.getInt();
            // Rejects a negative count, or one needing more than the remaining bytes at two per
            // entry, before allocating. For example, count 3 with 6 bytes left passes. With 5
            // bytes left it throws and is logged, and values keeps its previous contents.
            if (size < 0 || size > buf.remaining() / 2) {
                throw new BufferUnderflowException();
            }
            this.values = new int[size];
            for (int i = 0; i < size; i++) {
                // getShort is signed, so FF FF becomes -1, not 65535.
                this.values[i] = (int) buf.getShort();
            }

            setSuccess(true);
        } catch (Exception ex) {
            PtpLog.error(TAG, "command response buffer error", ex);
        }
    }

    @Override
    public int getOperationCode2() {
        return 118881;
    }

    public synchronized int[] getValues() {
        return this.values;
    }
}
