/*
 * Holds the current value of a descriptor whose values are 16 bits wide. Each value is read as two
 * bytes in whatever byte order the caller set on the buffer.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * A 16-bit value of a 32-bit-coded device property descriptor.
 */
public class ShortDatasetValue extends IntPropDescriptor<Short> {
    private short currentValue = 0;

    @Override
    public void readFactoryDefault(ByteBuffer buffer) {
        // Reads and drops the default so that the buffer position moves past its two bytes.
        buffer.getShort();
    }

    @Override
    public void readCurrentValue(ByteBuffer buffer) {
        currentValue = buffer.getShort();
    }

    @Override
    public Short readValue(ByteBuffer buffer) {
        return buffer.getShort();
    }

    @Override
    public Short getCurrentValue() {
        // Stays 0 until readCurrentValue has run.
        return currentValue;
    }
}
