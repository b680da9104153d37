package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the ISO sensitivity through the standard exposure index property.
 */
public class SetIsoFallbackCommand extends AbstractOperationCommand {
    private final int value;

    public SetIsoFallbackCommand(Connection connection, int value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 20495;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        return (short) 20495;
    }
}
