/*
 * Sends the C1 area size as two data bytes, with 118854 as the data operation's parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the size of custom wide-area AF area C1.
 */
public class WideAreaAfc1ParamOperation extends AbstractDataOperation {
    private final short value;

    public WideAreaAfc1ParamOperation(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118854;
    }

    @Override
    public byte[] getData() {
        // Little-endian, low byte first: 0x0203 goes out as 03 02.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
