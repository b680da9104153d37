package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the ISO sensitivity through the camera's 32-bit ISO property.
 */
public class SetIsoCommand extends AbstractOperationCommand {
    private final int value;

    public SetIsoCommand(Connection connection, int value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12108;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        return (short) -12108;
    }
}
