/*
 * Writes a 16-bit still capture mode value under operation code -12042, encoded the same way as in
 * SetStillCaptureMode.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SetStillCaptureModeQuick extends AbstractOperationCommand {
    private short value;

    public SetStillCaptureModeQuick(Connection connection, short value2) {
        super(connection);
        this.value = value2;
    }

    @Override
    public short getOperationCodeValue() {
        // The constant fits in a short, so Java narrows it without a cast.
        return -12042;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
