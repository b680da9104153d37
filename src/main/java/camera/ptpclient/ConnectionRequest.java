/*
 * Builds an operation with code 20504 (0x5018) and a parameter carrying the burst count;
 * AbstractOperationCommand sends it.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the burst number property (how many shots one release takes).
 */
public class ConnectionRequest extends AbstractOperationCommand {
    private final short value;

    public ConnectionRequest(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 20504;
    }

    @Override
    public byte[] getParams() {
        // The count goes out as two little-endian bytes. Example: a value of 3 gives 03 00.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
