/*
 * Collects one container in two parts. An 8-byte header holds a little-endian length and type, and
 * the caller fills it through getHeaderBytes; payload bytes are appended to a growing stream.
 * reset zeroes both parts so the buffer can be reused for the next container.
 */
package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class PtpDataBuffer {
    private final byte[] header = new byte[8];
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public void append(byte[] data, int offset, int length) {
        this.stream.write(data, offset, length);
    }

    public byte[] toByteArray() {
        return this.stream.toByteArray();
    }

    /**
     * The length counts the 8 header bytes, so a length of 20 gives 12. Lengths of 8 or less,
     * including an unset header, give 0.
     */
    public int getPayloadLength() {
        if (getContainerLength() > 8) {
            return getContainerLength() - 8;
        }
        return 0;
    }

    /**
     * Returns the internal array, so the bytes a caller writes into it are what the length and
     * type getters read.
     */
    public byte[] getHeaderBytes() {
        return this.header;
    }

    public int getContainerLength() {
        return ByteBuffer.wrap(this.header, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public int getContainerType() {
        return ByteBuffer.wrap(this.header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public void reset() {
        Arrays.fill(this.header, (byte) 0);
        this.stream.reset();
    }
}
