/*
 * getParam supplies a fixed property code and getData the far focus limit as two little-endian
 * bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the far end of the auto capture focus range.
 */
public class SetAutoCaptureFocusFarCommand extends AbstractDataOperation {
    private final short value;

    public SetAutoCaptureFocusFarCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118831;
    }

    @Override
    public byte[] getData() {
        // For example, 0x0102 goes out as the bytes 02 01, low byte first.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
