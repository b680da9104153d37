/*
 * Gives ShortPropDescriptor one-byte reads for the factory default, the current value and each
 * listed value, the same as ByteDatasetValue does for 32-bit-coded properties.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * A one-byte (UINT8) device property descriptor value.
 */
public class CompressionSettingDataType extends ShortPropDescriptor<Byte> {
    /**
     * Stays 0 until readCurrentValue runs.
     */
    private byte currentValue = 0;

    @Override
    public void readFactoryDefault(ByteBuffer buffer) {
        // The factory default is read and dropped so that the buffer moves on to the current
        // value.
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
