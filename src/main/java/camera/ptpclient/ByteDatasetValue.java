/*
 * Gives IntPropDescriptor one-byte reads for the factory default, the current value and each
 * listed value; only the current value is kept.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * A one-byte value of a 32-bit-coded device property descriptor.
 */
public class ByteDatasetValue extends IntPropDescriptor<Byte> {
    /**
     * Stays 0 until readCurrentValue runs.
     */
    private byte currentValue = 0;

    @Override
    public void readFactoryDefault(ByteBuffer buffer) {
        // The factory default is read and dropped so that the buffer moves on to the current
        // value, which follows it in the descriptor.
        buffer.get();
    }

    @Override
    public void readCurrentValue(ByteBuffer buffer) {
        currentValue = buffer.get();
    }

    @Override
    public Byte readValue(ByteBuffer buffer) {
        return buffer.get();
    }

    @Override
    public Byte getCurrentValue() {
        return currentValue;
    }
}
