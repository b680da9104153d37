/*
 * Sends operation 0x5010 with the signed 16-bit bias as two little-endian parameter bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the exposure bias compensation property.
 */
public class SetExposureCompensationCommand extends AbstractOperationCommand {
    private final short value;

    public SetExposureCompensationCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x5010;
    }

    @Override
    public byte[] getParams() {
        // A negative bias keeps its sign in two's complement, so -1000 (0xFC18) goes out as 18 FC.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getValue() {
        // Returns the constant property code, the same as getOperationCodeValue, not the stored
        // bias.
        return (short) 0x5010;
    }
}
