package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the live view selector (still or movie) property.
 */
public class SetLiveViewSelectorCommand extends AbstractOperationCommand {
    private final byte value;

    public SetLiveViewSelectorCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -11866;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        return (short) -11866;
    }
}
