/*
 * Holds the first data byte of a response to operation 0xd141 and marks success only when that
 * byte could be read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteStatusResponse extends ShortCommandBase {

    private static final String tag5 = "U2";

    private byte byteValue = 0;

    public ByteStatusResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd141;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // The byte stays signed, so 0xFF reads as -1. With empty data the read throws, leaving
            // byteValue unchanged and success unset.
            byteValue = response.get();

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag5, "command response deserialize error", e);
        }
    }

    public byte getByteValue() {
        return byteValue;
    }
}
