/*
 * Sends operation code -11863 with the short value as a two-byte little-endian parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the movie aperture property.
 */
public class SetMovieFnumberCommand extends AbstractOperationCommand {
    private final short value;

    public SetMovieFnumberCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -11863;
    }

    @Override
    public byte[] getParams() {
        // For example, 0x0123 becomes the bytes 0x23 then 0x01.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
