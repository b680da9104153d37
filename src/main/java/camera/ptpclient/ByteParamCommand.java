/*
 * Sends a data-phase operation whose data is the single byte given to the constructor, with the
 * fixed parameter 118867.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteParamCommand extends AbstractDataOperation {
    private final byte param;

    public ByteParamCommand(Connection connection, byte param) {
        super(connection);
        this.param = param;
    }

    @Override
    public byte[] getData() {
        // With only one byte, the little-endian order has no effect, and the array is exactly one
        // byte long.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.param).array();
    }

    @Override
    public int getParam() {
        return 118867;
    }
}
