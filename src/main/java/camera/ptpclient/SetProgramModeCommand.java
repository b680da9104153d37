/*
 * Writes the exposure program mode as a 16-bit code; getCode returns 20494, the same number as the
 * operation code.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the exposure program mode property.
 */
public class SetProgramModeCommand extends AbstractOperationCommand {
    private final short value;

    public SetProgramModeCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 20494;
    }

    @Override
    public byte[] getParams() {
        // Two little-endian bytes, low first, so 3 goes out as 03 00; the allocation must match
        // the width of putShort, or the buffer overflows.
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }

    /**
     * The property code this command writes.
     */
    public short getCode() {
        return (short) 20494;
    }
}
