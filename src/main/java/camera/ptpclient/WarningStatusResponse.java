/*
 * Decodes the status in a response to operation 0xd102. It accepts only a one-byte or four-byte
 * payload and sets success only for those sizes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WarningStatusResponse extends ShortCommandBase {

    private static final String tag2 = "T2";

    /**
     * Stays -1 until a response of a valid size is parsed; a rejected response leaves the previous
     * value.
     */
    private int warningStatus = -1;

    public WarningStatusResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd102;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            int dataSize = packetCommand.getData().length;
            // One byte is read signed, so 0x80 gives -128; four bytes are read as a little-endian
            // int, so 01 00 00 00 gives 1. Any other length, including 0 or 2, throws and is only
            // logged.
            if (dataSize == 1) {
                warningStatus = response.get();
            } else if (dataSize == 4) {
                warningStatus = response.getInt();
            } else {
                throw new IllegalArgumentException("WarningStatus data size was invalid.");
            }

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag2, "command response deserialize error", e);
        }
    }

    public int getWarningStatus() {
        return warningStatus;
    }
}
