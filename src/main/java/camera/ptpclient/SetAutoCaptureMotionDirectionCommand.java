/*
 * getParam supplies a fixed property code and getData the one-byte direction flags that are sent
 * as a data block.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the auto capture motion direction flags.
 */
public class SetAutoCaptureMotionDirectionCommand extends AbstractDataOperation {
    private final byte value;

    public SetAutoCaptureMotionDirectionCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118869;
    }

    @Override
    public byte[] getData() {
        // With a single byte, little-endian order has no effect, and the flag bits go out exactly
        // as given.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
