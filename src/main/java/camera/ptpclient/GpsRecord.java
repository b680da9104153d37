/*
 * Holds one GPS fix as byte and short fields and serialises it into a fixed 41-byte little-endian
 * block. GpsData fills it through the setters and reads degrees, minutes and seconds back through
 * the getters while deriving the finer fields. Defaults are N, E and P references, zero
 * coordinates and time, a flags byte of 1 and 16 zero padding bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpsRecord {
    /**
     * Sixteen bytes long, matching the padding length that toBytes expects.
     */
    public static final byte[] GPS_SIGNATURE = new byte[]{
            87, // 'W'
            71, // 'G'
            83, // 'S'
            45, // '-'
            56, // '8'
            52, // '4'
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Written first in the block. GpsData stores a two-byte flag mask here, low byte first. The
     * array is used as given, so it must stay two bytes long.
     */
    private byte[] idBytes = new byte[2];

    // latitude coordinate, N (north) or S (south)
    private byte latitudeRef = (byte) (int) 'N';

    // latitude coordinate, degree, minutes and seconds
    private byte latitudeDeg = 0x0;
    private byte latitudeMin = 0x0;
    /**
     * GpsData puts hundredths of a minute here and hundredths of that in latitudeSubSec; the
     * longitude bytes follow the same scheme.
     */
    private byte latitudeSec = 0x0;
    private byte latitudeSubSec = 0x0;

    // longitude coordinate, E (east) or W (west)
    private byte longitudeRef = (byte) (int) 'E';

    // longitude coordinate, degree, minutes and seconds
    private byte longitudeDeg = 0x0;
    private byte longitudeMin = 0x0;
    private byte longitudeSec = 0x0;
    private byte longitudeSubSec = 0x0;

    /**
     * GpsData narrows the count to a byte, so counts above 127 wrap to negative values.
     */
    private byte satellites = 0;

    // altitude coordinate, P (plus) or M (minus)
    private byte altitudeRef = (byte) (int) 'P';
    /**
     * Whole metres only; the sign is carried by altitudeRef.
     */
    private short altitudeMeters = 0;
    private short altitudeTenths = 0;

    private byte month = 0;
    private byte day = 0;
    private byte hour = 0;
    private byte minute = 0;
    private byte second = 0;
    private byte centiSecond = 0;

    /**
     * A single flags byte near the end of the block, separate from the two-byte id mask.
     */
    private byte flags = 0x01;

    /**
     * Must be 16 bytes for the block to come out exactly full.
     */
    private byte[] padding = new byte[16];

    /**
     * Layout by offset: id 0-1, latitude 2-6, longitude 7-11, satellites 12, altitude ref 13, the
     * two shorts at 14-15 and 16-17 (low byte first), month to centisecond 18-23, flags 24,
     * padding 25-40. An id or padding array longer than expected overflows the buffer and throws.
     * A shorter id shifts every later field, and a shorter padding leaves zero bytes at the end.
     */
    public byte[] toBytes() {
        return ByteBuffer.allocate(41).order(ByteOrder.LITTLE_ENDIAN)
                .put(idBytes)
                .put(latitudeRef)
                .put(latitudeDeg)
                .put(latitudeMin)
                .put(latitudeSec)
                .put(latitudeSubSec)
                .put(longitudeRef)
                .put(longitudeDeg)
                .put(longitudeMin)
                .put(longitudeSec)
                .put(longitudeSubSec)
                .put(satellites)
                .put(altitudeRef)
                .putShort(altitudeMeters)
                .putShort(altitudeTenths)
                .put(month)
                .put(day)
                .put(hour)
                .put(minute)
                .put(second)
                .put(centiSecond)
                .put(flags)
                .put(padding)
                .array();
    }

    public void setIdBytes(byte[] idBytes) {
        this.idBytes = idBytes;
    }

    public void setLatitudeDegrees(byte latitudeDeg) {
        this.latitudeDeg = latitudeDeg;
    }

    public void setLatitudeMinutes(byte latitudeMin) {
        this.latitudeMin = latitudeMin;
    }

    public void setLatitudeRef(byte latitudeRef) {
        this.latitudeRef = latitudeRef;
    }

    public void setLatitudeSeconds(byte latitudeSec) {
        this.latitudeSec = latitudeSec;
    }

    public void setLatitudeSubSeconds(byte latitudeSubSec) {
        this.latitudeSubSec = latitudeSubSec;
    }

    public void setLongitudeDegrees(byte longitudeDeg) {
        this.longitudeDeg = longitudeDeg;
    }

    public void setLongitudeMinutes(byte longitudeMin) {
        this.longitudeMin = longitudeMin;
    }

    public void setLongitudeRef(byte longitudeRef) {
        this.longitudeRef = longitudeRef;
    }

    public void setLongitudeSeconds(byte longitudeSec) {
        this.longitudeSec = longitudeSec;
    }

    public void setLongitudeSubSeconds(byte longitudeSubSec) {
        this.longitudeSubSec = longitudeSubSec;
    }

    public void setSatellites(byte satellites) {
        this.satellites = satellites;
    }

    public void setAltitudeRef(byte altitudeRef) {
        this.altitudeRef = altitudeRef;
    }

    public void setAltitude(short altitudeMeters) {
        this.altitudeMeters = altitudeMeters;
    }

    public void setYear(short altitudeTenths) {
        this.altitudeTenths = altitudeTenths;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public void setCentiSecond(byte centiSecond) {
        this.centiSecond = centiSecond;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    /**
     * Return the raw signed bytes, so degrees above 127 come back negative; GpsData masks the
     * longitude value for that reason.
     */
    public byte getLatitudeDegrees() {
        return this.latitudeDeg;
    }

    public byte getLatitudeMinutes() {
        return this.latitudeMin;
    }

    public byte getLatitudeSeconds() {
        return this.latitudeSec;
    }

    public byte getLongitudeDegrees() {
        return this.longitudeDeg;
    }

    public byte getLongitudeMinutes() {
        return this.longitudeMin;
    }

    public byte getLongitudeSeconds() {
        return this.longitudeSec;
    }
}
