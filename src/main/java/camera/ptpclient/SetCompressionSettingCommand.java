/*
 * Sends operation 0x5004 with the quality setting as a single parameter byte.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the image quality (compression setting) property.
 */
public class SetCompressionSettingCommand extends AbstractOperationCommand {
    private final byte value;

    public SetCompressionSettingCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x5004;
    }

    @Override
    public byte[] getParams() {
        // Only one byte is allocated, so a setting above 127 arrives as its signed byte: 200 is
        // passed as (byte) 200, which is -56.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
