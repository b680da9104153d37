/*
 * getParam supplies a fixed property code and getData the one-byte flags value that is sent as a
 * data block.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the auto capture criteria flags.
 */
public class SetAutoCaptureCaptureCriteriaCommand extends AbstractDataOperation {
    private final byte value;

    public SetAutoCaptureCaptureCriteriaCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118866;
    }

    @Override
    public byte[] getData() {
        // With a single byte, little-endian order has no effect, and the flag bits go out exactly
        // as given.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
