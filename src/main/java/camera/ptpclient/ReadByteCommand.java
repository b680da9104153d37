/*
 * Reads a single signed byte from the data of the response to a fixed-code command.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadByteCommand extends ShortCommandBase {

    private static final String TAG = "t0";

    private byte value = 0;

    public ReadByteCommand(final Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return ((short) 0xd1f0);
    }

    @Override
    public void parseResponse(final PtpResponse response) {
        final ByteBuffer buffer = ByteBuffer.wrap(response.getData()).order(ByteOrder.LITTLE_ENDIAN);

        try {
            // Takes the first byte and ignores the rest. Empty data throws
            // BufferUnderflowException, which is logged, so setSuccess(true) is never reached and
            // value keeps its previous contents.
            value = buffer.get();
            setSuccess(true);
        } catch (final Exception e) { // NOPMD avoid catching generic
            // exception
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    public byte getValue() {
        return value;
    }
}
