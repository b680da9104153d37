package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One packet read from the Bluetooth transport: the 8-byte header (marker, type, phase, body
 * length; a 0xA2A2 packet carries a 16-bit code after its marker) and the body that follows.
 * The transport reuses one instance, resetting it before each packet.
 */
public class ActivityUiTask {
    private final byte[] header = new byte[8];
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public void reset() {
        java.util.Arrays.fill(header, (byte) 0);
        body.reset();
    }

    /**
     * The header bytes; the transport reads into them directly.
     */
    public byte[] getBuffer() {
        return header;
    }

    private ByteBuffer headerBuffer() {
        return ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The packet marker (0xA1A1, 0xA2A2 or 0xA5A5).
     */
    public short getCode() {
        return headerBuffer().getShort(0);
    }

    public byte getType() {
        return header[2];
    }

    public byte getPhase() {
        return header[3];
    }

    /**
     * The 16-bit code that follows the marker of a 0xA2A2 packet.
     */
    public short getIndex() {
        return headerBuffer().getShort(2);
    }

    public int getBodyLength() {
        return headerBuffer().getInt(4);
    }

    public void append(byte[] bytes, int offset, int length) {
        body.write(bytes, offset, length);
    }

    public byte[] getPayload() {
        return body.toByteArray();
    }
}
