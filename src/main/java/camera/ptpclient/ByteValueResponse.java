/*
 * Captures the first data byte of a response to operation 0xd14f; success is set only after the
 * read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteValueResponse extends ShortCommandBase {

    private static final String tag10 = "W2";

    private byte byteValue = 0;

    public ByteValueResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd14f;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Signed read: a byte 0x80 gives -128, and any bytes after the first are ignored. With
            // no data the read throws and only a debug log results.
            byteValue = response.get();

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag10, "command response deserialize error", e);
        }
    }

    public byte getByteValue() {
        return byteValue;
    }
}
