/*
 * Sends operation 0x500B with the 16-bit metering mode as two little-endian parameter bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the exposure metering mode property.
 */
public class SetExposureMeteringModeCommand extends AbstractOperationCommand {
    private final short value;

    public SetExposureMeteringModeCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x500B;
    }

    @Override
    public byte[] getParams() {
        // For example, a mode of 2 goes out as the bytes 02 00.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
