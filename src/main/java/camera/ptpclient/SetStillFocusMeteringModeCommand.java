package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the still focus metering (AF-area) mode property, -12195, the code ShortStatusCommand
 * reads it by.
 */
public class SetStillFocusMeteringModeCommand extends AbstractOperationCommand {
    private final short value;

    public SetStillFocusMeteringModeCommand(Connection connection, short value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12195;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.value).array();
    }
}
