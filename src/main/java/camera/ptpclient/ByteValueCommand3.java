/*
 * Sends operation code -12191 with one byte as its parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteValueCommand3 extends AbstractOperationCommand {
    private final byte value;

    public ByteValueCommand3(Connection connection, byte value2) {
        super(connection);
        this.value = value2;
    }

    @Override
    public short getOperationCodeValue() {
        return -12191;
    }

    @Override
    public byte[] getParams() {
        // Byte order has no effect on a single byte, so the array holds just the stored value.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
