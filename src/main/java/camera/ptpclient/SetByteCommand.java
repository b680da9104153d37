/*
 * Sends one byte as the data of an operation whose parameter is fixed by getParam.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SetByteCommand extends AbstractDataOperation {

    private final byte value;

    @Override
    public int getParam() {
        return 0x1d057;
    }

    public SetByteCommand(final Connection connection, final byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public byte[] getData() {
        // The data array always holds exactly one element, the value given to the constructor.
        return ByteBuffer.allocate(Byte.BYTES).order(ByteOrder.LITTLE_ENDIAN).put(
                value).array();
    }
}
