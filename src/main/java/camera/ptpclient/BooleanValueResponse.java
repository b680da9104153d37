/*
 * Reads one flag from the data of a response to operation 0xd0ad and marks success once that byte
 * has been read.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BooleanValueResponse extends ShortCommandBase {

    private static final String tag9 = "W1";

    private boolean enabled = false;

    public BooleanValueResponse(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0xd0ad;
    }

    @Override
    public void parseResponse(PtpResponse packetCommand) {
        ByteBuffer response = ByteBuffer.wrap(packetCommand.getData()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Only a first byte of exactly 1 gives true; 0, 2 or 0xFF all give false. Empty data
            // throws BufferUnderflowException, so enabled keeps its previous value and success is
            // not set.
            enabled = (response.get() == 1) ? true : false;

            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag9, "command response deserialize error", e);
        }
    }

    public boolean getEnabled() {
        return enabled;
    }
}
