/*
 * Writes the white balance as a 16-bit code under 20485, which is 0x5005, the property
 * WhiteBalanceCodec's codes belong to.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the white balance property.
 */
public class WhiteBalanceParamOperation extends AbstractOperationCommand {
    private final short value;

    public WhiteBalanceParamOperation(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 20485;
    }

    @Override
    public byte[] getParams() {
        // Little-endian, so CLOUDY's 0x8010 from WhiteBalanceCodec.toCode goes out as 10 80.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getValue() {
        // Returns the property code, the same number as getOperationCodeValue, rather than the
        // stored value.
        return (short) 20485;
    }
}
