/*
 * Sends the auto-ISO switch as a single parameter byte under operation code -12204, which
 * getDevicePropCode also returns.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the ISO sensitivity auto control property.
 */
public class SetIsoAutoControlCommand extends AbstractOperationCommand {
    private final boolean value;

    public SetIsoAutoControlCommand(Connection connection, boolean value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12204;
    }

    @Override
    public byte[] getParams() {
        // true becomes 1 and false becomes 0, so no other byte value can be sent.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put((byte) (this.value ? 1 : 0)).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        // This is the same constant as getOperationCodeValue, so the two must change together.
        return (short) -12204;
    }
}
