/*
 * Writes the movie ISO sensitivity as a 32-bit parameter; the operation code and the property code
 * that getDevicePropCode reports are the same number.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the movie ISO sensitivity property.
 */
public class SetMovieIsoCommand extends AbstractOperationCommand {
    private final int value;

    public SetMovieIsoCommand(Connection connection, int value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -11862;
    }

    @Override
    public byte[] getParams() {
        // Four little-endian bytes, low first: 400 is 0x190 and goes out as 90 01 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getDevicePropCode() {
        return (short) -11862;
    }
}
