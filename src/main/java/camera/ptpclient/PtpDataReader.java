package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * Reads the PTP dataset types from a little-endian buffer.
 */
public class PtpDataReader {
    /**
     * A PTP string: a count byte (characters including the terminating 0x0000, or 0 for an empty
     * string), then that many UTF-16 characters.
     */
    public static String readString(ByteBuffer bb) {
        int count = bb.get() & 0xFF;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            char c = bb.getChar();
            if (c != 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * An array of 16-bit codes: a 32-bit count, then the codes.
     */
    public static short[] readShortArray(ByteBuffer bb) {
        short[] values = new short[bb.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = bb.getShort();
        }
        return values;
    }

    /**
     * An array of 32-bit values: a 32-bit count, then the values.
     */
    public static int[] readIntArray(ByteBuffer bb) {
        int[] values = new int[bb.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = bb.getInt();
        }
        return values;
    }
}
