package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes one auto capture setting that the camera keeps as a byte under a vendor property code
 * (subject detection type and size, motion subject size, user preset).
 */
public class SetAutoCaptureSettingCommand extends AbstractDataOperation {
    private final int propertyCode;
    private final byte value;

    public SetAutoCaptureSettingCommand(Connection connection, int propertyCode, byte value) {
        super(connection);
        this.propertyCode = propertyCode;
        this.value = value;
    }

    @Override
    public int getParam() {
        return propertyCode;
    }

    @Override
    public byte[] getData() {
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
