/*
 * Decodes a fixed-layout, big-endian camera status block. parse reads a 384-byte header of
 * counters, flags, times and a table of 35 four-short entries. It then copies the trailing raw
 * data, whose length the header gives at offset 4. Getters expose the decoded values, which change
 * only when parse runs again.
 */
package camera.ptpclient;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class CameraStatusPayload {

    private short minX      = 0;
    private short minY      = 0;
    private short maxX      = 0;
    private short maxY      = 0;
    private short countX    = 0;
    private short countY    = 0;
    private short countZ    = 0;
    private short countW    = 0;
    private short offsetX   = 0;
    private short offsetY   = 0;
    private short version   = 0;
    private short sizeY     = 0;
    private byte  mode      = 0;
    private byte  flagN     = 0;
    private byte  flagO     = 0;
    private byte  flagP     = 0;
    private short sizeX     = 0;
    private byte  flagR     = 0;
    private byte  flagS     = 0;
    private int   timeA     = 0;
    private int   timeB     = 0;
    private int   timeC     = 0;
    private int   sizeZ     = 0;
    private byte  flagX     = 0;
    private byte  flagY     = 0;
    private byte  flagZ     = 0;
    private int   flagQ     = 0;
    private int   total     = 0;
    private ShortQuad[] entries = {};
    private byte  flagD     = 0;
    private byte  flagE     = 0;
    private byte  flagK     = 0;
    private byte  flagG     = 0;
    private byte  flagH     = 0;
    private byte  flagI     = 0;

    /**
     * Replaced only when parse reaches its end, by an array of exactly the header-given length.
     */
    private byte[]      rawData = new byte[0];

    public short getVersion() {
        return version;
    }

    public void parse(final byte[] bytes) {

        // ByteBuffer.wrap reads big-endian by default. An array shorter than the layout makes a
        // get throw BufferUnderflowException, and the fields read so far stay overwritten.
        final ByteBuffer cameraStatusBuffer = ByteBuffer.wrap(bytes);
        // The int at offsets 0 to 3 is skipped.
        cameraStatusBuffer.getInt();
        // length of the trailing raw data
        final int length = cameraStatusBuffer.getInt();
        // The twelve shorts from here to sizeY occupy offsets 8 to 31.
        minX         = cameraStatusBuffer.getShort();
        minY         = cameraStatusBuffer.getShort();
        maxX         = cameraStatusBuffer.getShort();
        maxY         = cameraStatusBuffer.getShort();
        countX       = cameraStatusBuffer.getShort();
        countY       = cameraStatusBuffer.getShort();
        countZ       = cameraStatusBuffer.getShort();
        countW       = cameraStatusBuffer.getShort();
        offsetX      = cameraStatusBuffer.getShort();
        offsetY      = cameraStatusBuffer.getShort();
        version      = cameraStatusBuffer.getShort();
        sizeY        = cameraStatusBuffer.getShort();
        // Offsets 32 to 35 are skipped, which places mode at offset 36.
        cameraStatusBuffer.getInt();
        mode         = cameraStatusBuffer.get();
        flagN        = cameraStatusBuffer.get();
        flagO        = cameraStatusBuffer.get();
        flagP        = cameraStatusBuffer.get();
        // Offsets 40 to 45 (an int and a short) are skipped, so sizeX is at offset 46.
        cameraStatusBuffer.getInt();
        cameraStatusBuffer.getShort();
        sizeX        = cameraStatusBuffer.getShort();
        flagR        = cameraStatusBuffer.get();
        flagS        = cameraStatusBuffer.get();
        // Offsets 50 and 51 are skipped so that the three time ints start at offset 52.
        cameraStatusBuffer.getShort();
        timeA        = cameraStatusBuffer.getInt();
        timeB        = cameraStatusBuffer.getInt();
        timeC        = cameraStatusBuffer.getInt();
        sizeZ        = cameraStatusBuffer.getInt();
        flagX        = cameraStatusBuffer.get();
        // Bytes 68 to 71 go to flagX, flagZ, flagQ and total, in that order. The last two are
        // single bytes sign-extended into ints, so 0x80 to 0xFF read as negative.
        flagZ        = cameraStatusBuffer.get();
        flagQ        = cameraStatusBuffer.get();
        total        = cameraStatusBuffer.get();

        // Always 35 entries of 8 bytes each, which is 280 bytes at offsets 72 to 351.
        entries = new ShortQuad[35];
        for (int i = 0; i < entries.length; i++) {
            // The four shorts map in read order to getFirst through getFourth of each entry.
            final short w = cameraStatusBuffer.getShort();
            final short x = cameraStatusBuffer.getShort();
            final short y = cameraStatusBuffer.getShort();
            final short z = cameraStatusBuffer.getShort();
            entries[i] = new ShortQuad(w, x, y, z);
        }

        // Offsets 352 to 361 hold seven kept flags and three skipped bytes, interleaved in the
        // order below.
        flagD        = cameraStatusBuffer.get();
        flagE        = cameraStatusBuffer.get();
        flagK        = cameraStatusBuffer.get();
        flagG        = cameraStatusBuffer.get();
        cameraStatusBuffer.get();
        flagH        = cameraStatusBuffer .get();
        cameraStatusBuffer.get();
        flagI        = cameraStatusBuffer.get();
        flagY        = cameraStatusBuffer.get();
        cameraStatusBuffer.get();
        // A short, an int and two longs (offsets 362 to 383) are skipped, so the raw data always
        // starts at offset 384.
        cameraStatusBuffer.getShort();
        cameraStatusBuffer.getInt();
        cameraStatusBuffer.getLong();
        cameraStatusBuffer.getLong();

        // A negative length, or one larger than the bytes left, throws before anything is
        // allocated. For a 400-byte array the limit is 16, so a length of 17 fails.
        if (length < 0 || length > cameraStatusBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        // Any bytes after the raw data are ignored.
        rawData = new byte[length];
        cameraStatusBuffer.get(rawData);
    }

    public byte getFlagI() {
        return flagI;
    }

    public byte getFlagY() {
        return flagY;
    }

    public byte getFlagKByte() {
        return flagK;
    }

    public byte getFlagG() {
        return flagG;
    }

    public byte getFlagE() {
        return flagE;
    }

    public byte getFlagD() {
        return flagD;
    }

    public byte getFlagH() {
        return flagH;
    }

    public byte getMode() {
        return mode;
    }

    public short getMaxY() {
        return maxY;
    }

    public short getMaxX() {
        return maxX;
    }

    public int getFlagK() {
        return flagQ;
    }

    public short getOffsetY() {
        return offsetY;
    }

    public short getOffsetZ() {
        return offsetX;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public ShortQuad[] getEntries() {
        return entries;
    }

    public byte getFlagS() {
        return flagS;
    }

    public int getTotal() {
        return total;
    }

    public byte getFlagZ() {
        return flagZ;
    }

    public short getOffsetX() {
        return sizeX;
    }

    public short getCountY() {
        return countY;
    }

    public short getCountX() {
        return countX;
    }

    public short getCountZ() {
        return countZ;
    }

    public short getCountW() {
        return countW;
    }

    public byte getFlagO() {
        return flagO;
    }

    public byte getFlagR() {
        return flagR;
    }

    public short getMinY() {
        return minY;
    }

    public short getMinX() {
        return minX;
    }

    public int getTimeB() {
        return timeB;
    }

    public int getTimeA() {
        return timeA;
    }

    public int getTimeC() {
        return timeC;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public byte[] getRawData() {
        return rawData;
    }

    public byte getFlagX() {
        return flagX;
    }

    public int getSizeZ() {
        return sizeZ;
    }

    public byte getFlagP() {
        return flagP;
    }

    public byte getFlagN() {
        return flagN;
    }

    public short getSizeY() {
        return sizeY;
    }

    public static class ShortQuad {
        private final short first;
        private final short second;
        private final short third;
        private final short fourth;

        public ShortQuad(final short first, final short second, final short third, final short fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        public short getThird() {
            return third;
        }

        public short getFourth() {
            return fourth;
        }

        public short getSecond() {
            return second;
        }

        public short getFirst() {
            return first;
        }
    }
}
