/*
 * Reads each 32-bit field of a property descriptor from the caller's buffer, in that buffer's byte
 * order, keeping only the current value.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * A 32-bit device property descriptor value.
 */
public class IntPayloadReader extends ShortPropDescriptor<Integer> {
    private int currentValue = 0;

    @Override
    public void readFactoryDefault(ByteBuffer buffer) {
        // The factory default is read only to move past its four bytes, so later fields start in
        // the right place.
        buffer.getInt();
    }

    @Override
    public void readCurrentValue(ByteBuffer buffer) {
        currentValue = buffer.getInt();
    }

    @Override
    public Integer readValue(ByteBuffer buffer) {
        return buffer.getInt();
    }

    @Override
    public Integer getCurrentValue() {
        return currentValue;
    }
}
