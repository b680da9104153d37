/*
 * Sends operation 0xD14E with the 16-bit setting as its parameter bytes, in little-endian order.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the Active D-Lighting property.
 */
public class SetActiveDLightingTransaction extends AbstractOperationCommand {
    private final short value;

    public SetActiveDLightingTransaction(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0xD14E;
    }

    @Override
    public byte[] getParams() {
        // For example, a value of 3 goes out as the two bytes 03 00.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
