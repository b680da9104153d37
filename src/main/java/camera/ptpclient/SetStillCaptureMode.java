/*
 * Writes the still capture mode as a 16-bit code under operation code 20499, with no separate
 * property-code accessor.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the still capture (release) mode property.
 */
public class SetStillCaptureMode extends AbstractOperationCommand {
    private final short value;

    public SetStillCaptureMode(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 20499;
    }

    @Override
    public byte[] getParams() {
        // Little-endian, so 0x0102 goes out as 02 01.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
