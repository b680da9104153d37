/*
 * Operation command with operation code -12258 whose single short value is sent as two
 * little-endian bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortParamOperation2 extends AbstractOperationCommand {
    private final short value;

    public ShortParamOperation2(Connection session, short value) {
        super(session);
        this.value = value;
    }

    @Override
    public byte[] getParams() {
        // Low byte first. For example, value 258 gives the bytes {2, 1}, and -1 gives {-1, -1}.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12258;
    }
}
