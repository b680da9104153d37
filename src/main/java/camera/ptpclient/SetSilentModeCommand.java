/*
 * Sends the silent photography setting as one data byte, with 118801 as the data operation's
 * parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the silent photography setting.
 */
public class SetSilentModeCommand extends AbstractDataOperation {
    private final byte value;

    public SetSilentModeCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118801;
    }

    @Override
    public byte[] getData() {
        // One byte, so the byte order is irrelevant and the value is sent unchanged.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
