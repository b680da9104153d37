/*
 * Writes the movie exposure compensation as a signed 16-bit value through the operation command
 * base. The operation code and the property code that getDevicePropCode reports are the same
 * number.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the movie exposure compensation property.
 */
public class SetMovieExposureCompensationCommand extends AbstractOperationCommand {
    private final short value;

    public SetMovieExposureCompensationCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -11861;
    }

    @Override
    public byte[] getParams() {
        // Two little-endian bytes, low byte first, so -3 goes out as FD FF; the buffer is exactly
        // two bytes wide, so array() holds only the value.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        return (short) -11861;
    }
}
