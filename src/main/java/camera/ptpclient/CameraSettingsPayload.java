/*
 * Decodes a big-endian camera settings block into fields that the getters read back. parse walks
 * the buffer once in a fixed order: a header, then a table of four-short entries whose size
 * depends on the first short, then more flags and counters, then a variable-length payload whose
 * length comes from the header. The layout has two variants, chosen by whether the first short is
 * 2 or anything else. They differ in the entry count, one extra skipped int and where the fixed
 * part ends (offset 1024 versus 512). Fields keep their values between parse calls and are
 * overwritten only by what a parse actually reads.
 */
package camera.ptpclient;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class CameraSettingsPayload {

    private short firstValue    = 0;
    private short secondValue   = 0;
    private short x             = 0;
    private short depth         = 0;
    private short height        = 0;
    private short width         = 0;
    private short sizeX         = 0;
    private short sizeY         = 0;
    private short offsetY       = 0;
    private short offsetX       = 0;
    private byte  flagK         = 0;
    private byte  flagL         = 0;
    private short timeout       = 0;
    private byte  flagM         = 0;
    private byte  flagO         = 0;
    private byte  flagP         = 0;
    private int   countB        = 0;
    private int   countA        = 0;
    private int   countC        = 0;
    private byte  flagT         = 0;
    private int   thirdValue    = 0;
    private byte  flagV         = 0;
    private byte  flagW         = 0;
    private byte  flagX         = 0;
    private int   version       = 0;
    private int   flagZ         = 0;
    /**
     * Replaced by a new array of 96 or 42 entries on every parse; empty before the first parse.
     */
    private ShortQuad[] entries      = {};
    private byte  flagB         = 0;
    private byte  flagC         = 0;
    private byte  flagD         = 0;
    private byte  flagE         = 0;
    private byte  flagF         = 0;
    private byte  flagG         = 0;
    private ByteQuad colorSpace = new ByteQuad((byte) 0, (byte) 0, (byte) 0, (byte) 0);
    private byte  flagI         = 0;
    private byte  flagJ         = 0;

    /**
     * Stays 52 zero bytes unless a parse meets the case of first value 2 and second value 1 or 2,
     * which fills it in place.
     */
    private byte[]      rawData = new byte[52];
    /**
     * Holds the trailing bytes counted by the header length; empty before the first parse.
     */
    private byte[]      payload = new byte[0];

    public int getVersion() {
        return version;
    }

    public void parse(final byte[] bytes) {

        // ByteBuffer.wrap uses big-endian order by default, so every multi-byte field here is read
        // most significant byte first. A too-short array makes a get throw
        // BufferUnderflowException partway through, and the fields read before it stay updated.
        final ByteBuffer cameraSettingsBuffer = ByteBuffer.wrap(bytes);
        firstValue        = cameraSettingsBuffer.getShort();
        secondValue       = cameraSettingsBuffer.getShort();
        // Bytes 4 to 11 are skipped and not kept.
        cameraSettingsBuffer.getInt();
        cameraSettingsBuffer.getInt();
        // Payload length at offsets 12 to 15; it is checked and used only at the end, after the
        // whole fixed part has been consumed.
        final int length    = cameraSettingsBuffer.getInt();
        height              = cameraSettingsBuffer.getShort();
        width               = cameraSettingsBuffer.getShort();
        sizeX               = cameraSettingsBuffer.getShort();
        sizeY               = cameraSettingsBuffer.getShort();
        offsetY             = cameraSettingsBuffer.getShort();
        offsetX             = cameraSettingsBuffer.getShort();
        x                   = cameraSettingsBuffer.getShort();
        depth               = cameraSettingsBuffer.getShort();
        flagO               = cameraSettingsBuffer.get();
        // Offsets 33 to 39 are skipped: three bytes and then an int.
        cameraSettingsBuffer.get();
        cameraSettingsBuffer.get();
        cameraSettingsBuffer.get();
        cameraSettingsBuffer.getInt();
        flagP               = cameraSettingsBuffer.get();
        flagL               = cameraSettingsBuffer.get();
        flagM               = cameraSettingsBuffer.get();
        flagX               = cameraSettingsBuffer.get();
        // The byte at offset 44 is sign-extended into the int, so 0x80 to 0xFF give negative
        // versions; flagZ at offset 45 is widened the same way.
        version             = cameraSettingsBuffer.get();
        flagZ               = cameraSettingsBuffer.get();
        flagT               = cameraSettingsBuffer.get();
        // Skipping offset 47 makes the entry table start at offset 48.
        cameraSettingsBuffer.get();

        // the number of entries depends on the first value
        if (firstValue == 2) {
            // Any first value other than 2 selects 42 entries. Each entry is 8 bytes, so the table
            // spans offsets 48 to 815 for 96 entries or 48 to 383 for 42.
            entries = new ShortQuad[96];
        } else {
            entries = new ShortQuad[42];
        }
        // Each entry takes four shorts in read order, so the first read becomes getFirst and the
        // fourth becomes getFourth.
        for (int i = 0; i < entries.length; i++) {
            final short t = cameraSettingsBuffer.getShort();
            final short u = cameraSettingsBuffer.getShort();
            final short v = cameraSettingsBuffer.getShort();
            final short w = cameraSettingsBuffer.getShort();
            entries[i]    = new ShortQuad(t, u, v, w);
        }

        // Read at offset 816 in the 96-entry layout or at offset 384 in the 42-entry layout.
        thirdValue        = cameraSettingsBuffer.getInt();
        if (firstValue == 2) {
            // Only the 96-entry layout has this extra int, which shifts everything after it by
            // four bytes.
            cameraSettingsBuffer.getInt();
        }

        flagB             = cameraSettingsBuffer.get();
        flagC             = cameraSettingsBuffer.get();
        flagD             = cameraSettingsBuffer.get();
        flagE             = cameraSettingsBuffer.get();
        flagW             = cameraSettingsBuffer.get();
        flagV             = cameraSettingsBuffer.get();
        // The seventh byte of this group is skipped, so flagG comes from the eighth.
        cameraSettingsBuffer.get();
        flagG             = cameraSettingsBuffer.get();

        // Java evaluates the arguments left to right, so buffer order maps to first through
        // fourth.
        colorSpace        = new ByteQuad(
                cameraSettingsBuffer.get(),
                cameraSettingsBuffer.get(),
                cameraSettingsBuffer.get(),
                cameraSettingsBuffer.get());
        timeout           = cameraSettingsBuffer.getShort();
        flagI             = cameraSettingsBuffer.get();
        flagK             = cameraSettingsBuffer.get();
        countB            = cameraSettingsBuffer.getInt();
        countA            = cameraSettingsBuffer.getInt();
        countC            = cameraSettingsBuffer.getInt();
        // flagF ends the shared part, at offset 852 in the 96-entry layout or 416 otherwise.
        flagF             = cameraSettingsBuffer.get();
        if (firstValue == 2) {
            // With second value 1 or 2, flagJ is read at offset 853 and rawData is filled from
            // offsets 854 to 905. For any other second value, both keep their earlier values.
            if (secondValue == 1 || secondValue == 2) {
                flagJ     = cameraSettingsBuffer.get();
                cameraSettingsBuffer.get(rawData);
            }
            ((Buffer) cameraSettingsBuffer).position(1024);
        } else {
            // Skips 95 bytes (eleven longs, an int, a short and a byte) starting at offset 417,
            // which leaves the position at 512.
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getLong();
            cameraSettingsBuffer.getInt();
            cameraSettingsBuffer.getShort();
            cameraSettingsBuffer.get();
        }

        // A negative length, or one larger than the bytes left, throws before anything is
        // allocated. For example, a 600-byte array in the 512-byte layout accepts lengths 0 to 88.
        if (length < 0 || length > cameraSettingsBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        payload           = new byte[length];
        cameraSettingsBuffer.get(payload);
    }

    public byte getFlagI() {
        return flagI;
    }

    public ByteQuad getColorSpace() {
        return colorSpace;
    }

    public byte getFlagV() {
        return flagV;
    }

    public byte getFlagG() {
        return flagG;
    }

    public byte getFlagT() {
        return flagT;
    }

    public byte getFlagD() {
        return flagD;
    }

    public byte getFlagE() {
        return flagE;
    }

    public byte getFlagB() {
        return flagB;
    }

    public byte getFlagC() {
        return flagC;
    }

    public byte getFlagF() {
        return flagF;
    }

    public short getWidth() {
        return width;
    }

    public short getHeight() {
        return height;
    }

    /**
     * Returns the internal array, not a copy, so changes made by a caller show up in later getter
     * calls.
     */
    public ShortQuad[] getEntries() {
        return entries;
    }

    public byte getFlagP() {
        return flagP;
    }

    public int getFlagZ() {
        return flagZ;
    }

    public byte getFlagX() {
        return flagX;
    }

    /**
     * Same shared 52-byte array that parse fills in place.
     */
    public byte[] getRawData() {
        return rawData;
    }

    public short getTimeout() {
        return timeout;
    }

    public short getSizeY() {
        return sizeY;
    }

    public short getSizeX() {
        return sizeX;
    }

    public short getOffsetX() {
        return offsetY;
    }

    public short getOffsetY() {
        return offsetX;
    }

    public byte getFlagL() {
        return flagL;
    }

    public byte getFlagM() {
        return flagM;
    }

    public byte getFlagO() {
        return flagO;
    }

    public byte getFlagJ() {
        return flagJ;
    }

    public short getDepth() {
        return depth;
    }

    public short getX() {
        return x;
    }

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }

    public int getCountC() {
        return countC;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public byte getFlagW() {
        return flagW;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public byte getFlagK() {
        return flagK;
    }

    /**
     * Immutable group of four bytes, kept in the order parse read them.
     */
    public static class ByteQuad {
        private final byte first;
        private final byte second;
        private final byte third;
        private final byte fourth;

        public ByteQuad(final byte first, final byte second, final byte third, final byte fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        public byte getFourth() {
            return fourth;
        }

        public byte getFirst() {
            return first;
        }

        public byte getSecond() {
            return second;
        }

        public byte getThird() {
            return third;
        }
    }

    /**
     * Immutable four-short table entry, kept in the order parse read the values.
     */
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
