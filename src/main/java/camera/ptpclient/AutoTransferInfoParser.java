/*
 * Turns a parsed PtpContainer2 into an AutoTransferInfo. parse first reads the header code, then
 * maps the position byte and decodes the BCD date and time. Next it decodes the fixed payload as a
 * trimmed UTF-8 name and converts each object entry into an ObjectInfo with a scaled format and a
 * file type. Every helper is static and only reads from the container, so the result reflects
 * whatever PtpContainer2.parse stored. A container that was never parsed yields its default field
 * values.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.lss.models.AutoTransferInfo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.lss.models.AutoTransferInfo.TransferPosition;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;

public class AutoTransferInfoParser {
    /**
     * Decodes one packed-BCD byte, and the mask after the shift drops sign-extension bits, so 0x59
     * gives 5*10+9 = 59. Nibbles above 9 are not rejected, so 0xAB gives 10*10+11 = 111.
     */
    private static int decodeBcd(byte value) {
        return (((value >> 4) & 15) * 10) + (value & 15);
    }

    /**
     * Widens the signed format value before multiplying, so the product cannot overflow: 2 gives
     * 128000, and a negative short gives a negative result.
     */
    private static long toScaledLong(short value) {
        return ((long) value) * 64000;
    }

    public static AutoTransferInfo parse(PtpContainer2 container) {
        AutoTransferInfo info = new AutoTransferInfo();
        logHeader(info, container);
        info.position = parsePosition(container);
        info.date = parseDate(container);
        info.name = parseString(container);
        parseObjects(info, container);
        return info;
    }

    /**
     * Writes the code big-endian and then reads it back as two shorts, upper half first and lower
     * half second.
     */
    private static void logHeader(AutoTransferInfo info, PtpContainer2 container) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        ((Buffer) buffer).mark();
        buffer.putInt(container.getCode());
        ((Buffer) buffer).reset();
        // The formatted values are computed but not used.
        String.format("%X", new Object[]{Short.valueOf(buffer.getShort())});
        info.getClass();
        String.format("%04X", new Object[]{Short.valueOf(buffer.getShort())});
    }

    private static void parseObjects(AutoTransferInfo info, PtpContainer2 container) {
        for (PtpContainer2.ObjectEntry e : container.getEntries()) {
            // A new ObjectInfo is made for each entry and appended in the container's entry order.
            AutoTransferInfo.ObjectInfo deviceInfoHelper = new AutoTransferInfo.ObjectInfo();
            deviceInfoHelper.handle = e.getHandle();
            deviceInfoHelper.format = toScaledLong(e.getFormat());
            deviceInfoHelper.fileType = toFileType(e.getFlags());
            info.items.add(deviceInfoHelper);
        }
    }

    private static String parseString(PtpContainer2 container) {
        // The payload is a fixed 16-byte field. trim strips leading and trailing chars up to
        // U+0020, which includes NUL, so zero-byte padding around a short name is removed.
        return new String(container.getPayload(), Charset.forName("UTF-8")).trim();
    }

    /**
     * Maps the entry flags byte: 0, 1, 2 and 8 each have their own type, -1 (byte 0xFF) is
     * UNKNOWN_IMAGE, and every other value, such as 3, is UNDEFINED.
     */
    private static AutoTransferInfo.ObjectInfo.FileType toFileType(byte value) {
        if (value == 0) {
            return AutoTransferInfo.ObjectInfo.FileType.ORIGINAL;
        }
        if (value == 1) {
            return AutoTransferInfo.ObjectInfo.FileType.FULL_HD;
        }
        if (value == 2) {
            return AutoTransferInfo.ObjectInfo.FileType.VGA;
        }
        if (value == 8) {
            return AutoTransferInfo.ObjectInfo.FileType.MOVE;
        }
        if (value != -1) {
            return AutoTransferInfo.ObjectInfo.FileType.UNDEFINED;
        }
        return AutoTransferInfo.ObjectInfo.FileType.UNKNOWN_IMAGE;
    }

    /**
     * Decodes a four-digit BCD short from its high and low bytes, so 0x1234 gives 12*100+34 =
     * 1234.
     */
    private static int decodeBcdShort(short value) {
        return (decodeBcd((byte) (value >> 8)) * 100) + decodeBcd((byte) value);
    }

    // Date (yyyy mm dd) and time (hh mm ss) are BCD-coded, read big-endian.
    private static Date parseDate(PtpContainer2 container) {
        ByteBuffer dateBytes = ByteBuffer.allocate(4);
        ((Buffer) dateBytes).mark();
        dateBytes.putInt(container.getDatePart());
        ((Buffer) dateBytes).reset();
        ByteBuffer timeBytes = ByteBuffer.allocate(4);
        ((Buffer) timeBytes).mark();
        timeBytes.putInt(container.getTimePart());
        ((Buffer) timeBytes).reset();
        Calendar calendar = Calendar.getInstance();
        // The first getShort takes the top two bytes of the date int as the year. Calendar field 1
        // is YEAR, field 2 is MONTH and field 5 is DAY_OF_MONTH; MONTH is zero-based, hence the
        // minus one.
        calendar.set(1, decodeBcdShort(dateBytes.getShort()));
        calendar.set(2, decodeBcd(dateBytes.get()) - 1);
        calendar.set(5, decodeBcd(dateBytes.get()));
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, taken from the top three bytes
        // of the time int; its lowest byte is never read.
        calendar.set(11, decodeBcd(timeBytes.get()));
        calendar.set(12, decodeBcd(timeBytes.get()));
        calendar.set(13, decodeBcd(timeBytes.get()));
        // Calendar.getInstance starts from the current time, so milliseconds are zeroed here to
        // keep them from carrying the current value.
        calendar.set(14, 0);
        return calendar.getTime();
    }

    /**
     * Position byte 0 maps to TOP, 1 maps to RESUMPTION, and any other value maps to UNDEFINED.
     */
    private static AutoTransferInfo.TransferPosition parsePosition(PtpContainer2 container) {
        byte position = container.getPosition();
        if (position == 0) {
            return AutoTransferInfo.TransferPosition.TOP;
        }
        if (position != 1) {
            return AutoTransferInfo.TransferPosition.UNDEFINED;
        }
        return AutoTransferInfo.TransferPosition.RESUMPTION;
    }
}
