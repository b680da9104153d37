/*
 * Sends operation 0xD1F0 with the one-byte mode as its only parameter byte.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the application mode property.
 */
public class SetApplicationModeTransaction extends AbstractOperationCommand {
    private final byte value;

    public SetApplicationModeTransaction(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0xD1F0;
    }

    @Override
    public byte[] getParams() {
        // The buffer holds exactly one byte, so byte order changes nothing here.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getValue() {
        // Returns the same constant as getOperationCodeValue, not the stored mode, so the two must
        // change together.
        return (short) 0xD1F0;
    }
}
