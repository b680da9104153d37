/*
 * Reads 16-bit values from a buffer for a ShortPropDescriptor: the current value goes into
 * primary, the factory default into secondary, and other values are returned without being stored.
 * Each read advances the buffer by two bytes in the buffer's own byte order.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

public class ShortPayloadReader extends ShortPropDescriptor<Short> {

    private short primary;

    private short secondary;

    public ShortPayloadReader() {
        primary = 0;
        secondary = 0;
    }

    @Override
    public void readCurrentValue(ByteBuffer byteBuffer) {
        primary = byteBuffer.getShort();
    }

    @Override
    public void readFactoryDefault(ByteBuffer byteBuffer) {
        secondary = byteBuffer.getShort();
    }

    @Override
    public Short readValue(ByteBuffer response) {
        return response.getShort();
    }

    @Override
    public Short getCurrentValue() {
        return primary;
    }

}
