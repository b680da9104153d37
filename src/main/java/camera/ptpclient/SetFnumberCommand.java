/*
 * Sends operation 0x5007 with the 16-bit aperture value as two little-endian parameter bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the aperture (F number) property.
 */
public class SetFnumberCommand extends AbstractOperationCommand {
    private final short value;

    public SetFnumberCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x5007;
    }

    @Override
    public byte[] getParams() {
        // For example, 560 (0x0230) goes out as the bytes 30 02.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
