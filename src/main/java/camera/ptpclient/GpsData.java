/*
 * Converts an Android Location into a GpsRecord. Helper methods fill the coordinate, satellite,
 * altitude and time fields, and each records a flag in a static set. setFlags then packs that set
 * into the record's two id bytes. The set is shared static state, cleared at the start of
 * fromLocation, which is synchronized so concurrent conversions do not mix flags. setFlags must
 * run after every helper, because it sees only the flags added so far.
 */
package camera.ptpclient;

import android.location.Location;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class GpsData {

    private static final Set<GpsFlag> GPS_FLAGS = new HashSet<>();

    /**
     * Each flag's bit is its position in the id mask. All bits are below 8, so only the first id
     * byte is ever non-zero.
     */
    public enum GpsFlag {
        FLAGS_LATITUDE(0),
        FLAGS_LONGITUDE(1),
        FLAGS_SATELLITES(2),
        FLAGS_ALTITUDE(3),
        FLAGS_TIME(4),
        FLAGS_GPS(5),
        FLAGS_MAP(6);
        private final int bit;

        GpsFlag(int bit) {
            this.bit = bit;
        }

        public int getBit() {
            return this.bit;
        }
    }

    public static synchronized GpsRecord fromLocation(Location location) {
        GpsRecord gps = new GpsRecord();

        GPS_FLAGS.clear();

        setLatitude(gps, location.getLatitude());
        setLongitude(gps, location.getLongitude());
        setSatellites(gps, location.getExtras());
        setAltitude(gps, location.getAltitude());
        setTime(gps, location.getTime());
        gps.setFlags((byte) 0x01);
        GPS_FLAGS.add(GpsFlag.FLAGS_GPS);
        gps.setPadding(GpsRecord.GPS_SIGNATURE);
        GPS_FLAGS.add(GpsFlag.FLAGS_MAP);
        setFlags(gps);

        return gps;
    }

    private static void setLatitude(GpsRecord gps, double lat) {
        // Positive latitudes get N and the floor. Zero and negative latitudes get S and the
        // absolute value of the ceiling, so -33.75 becomes S 33.
        if (lat > 0) {
            gps.setLatitudeRef((byte) (int) 'N');
            gps.setLatitudeDegrees((byte) Math.floor(lat));
        } else {
            gps.setLatitudeRef((byte) (int) 'S');
            gps.setLatitudeDegrees((byte) Math.abs(Math.ceil(lat)));
        }

        // Minutes are whole sixtieths of a degree. The next byte holds hundredths of a minute and
        // the last byte hundredths of that. For example, -33.75 gives 45 minutes and 0 in both
        // later bytes, and 12.5 remaining minutes give 12 and then 50.
        double delta = (Math.abs(lat) - gps.getLatitudeDegrees()) * 60;
        gps.setLatitudeMinutes((byte) Math.floor(delta));
        delta = (delta - gps.getLatitudeMinutes()) * 100;
        gps.setLatitudeSeconds((byte) Math.floor(delta));
        gps.setLatitudeSubSeconds((byte) Math.floor((delta - gps.getLatitudeSeconds()) * 100));

        GPS_FLAGS.add(GpsFlag.FLAGS_LATITUDE);
    }

    private static void setLongitude(GpsRecord gps, double lon) {
        if (lon > 0) {
            gps.setLongitudeRef((byte) (int) 'E');
            gps.setLongitudeDegrees((byte) Math.floor(lon));
        } else {
            gps.setLongitudeRef((byte) (int) 'W');
            gps.setLongitudeDegrees((byte) Math.abs(Math.ceil(lon)));
        }

        // degrees above 127 do not fit a signed byte, so read them back unsigned
        double delta = (Math.abs(lon) - (gps.getLongitudeDegrees() & 0xFF)) * 60;
        gps.setLongitudeMinutes((byte) Math.floor(delta));
        delta = (delta - gps.getLongitudeMinutes()) * 100;
        gps.setLongitudeSeconds((byte) Math.floor(delta));
        gps.setLongitudeSubSeconds((byte) Math.floor((delta - gps.getLongitudeSeconds()) * 100));

        GPS_FLAGS.add(GpsFlag.FLAGS_LONGITUDE);
    }

    private static void setSatellites(GpsRecord gps, Bundle extras) {
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so extras without a count still set the
            // satellite flag with 0 satellites. Only null extras leave the flag off.
            gps.setSatellites((byte) extras.getInt("satellites"));
            GPS_FLAGS.add(GpsFlag.FLAGS_SATELLITES);
        }
    }

    private static void setAltitude(GpsRecord gps, double altitude) {
        // Zero altitude is marked M. The magnitude is truncated to whole metres by the short cast,
        // so -12.7 becomes M 12.
        if (altitude > 0) {
            gps.setAltitudeRef((byte) (int) 'P');
        } else {
            gps.setAltitudeRef((byte) (int) 'M');
        }

        gps.setAltitude((short) Math.abs(altitude));
        GPS_FLAGS.add(GpsFlag.FLAGS_ALTITUDE);
    }

    private static void setTime(GpsRecord gps, long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        // shift by the local zone and DST offset, in whole minutes
        final int minutesOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
        // For a zone at UTC+1 without DST the offset is 60 minutes. 12:00 UTC, shown locally as
        // 13:00, is shifted back, and the fields read 12:00.
        cal.setTimeInMillis(time - minutesOffset * 60 * 1000);

        gps.setYear((short) cal.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1. Centiseconds are milliseconds divided by 10,
        // so 987 ms gives 98.
        gps.setMonth((byte) (cal.get(Calendar.MONTH) + 1));
        gps.setDay((byte) cal.get(Calendar.DAY_OF_MONTH));
        gps.setHour((byte) cal.get(Calendar.HOUR_OF_DAY));
        gps.setMinute((byte) cal.get(Calendar.MINUTE));
        gps.setSecond((byte) cal.get(Calendar.SECOND));
        gps.setCentiSecond((byte) (cal.get(Calendar.MILLISECOND) / 10));
        GPS_FLAGS.add(GpsFlag.FLAGS_TIME);
    }

    private static void setFlags(GpsRecord gps) {
        // With every flag set the mask is 0x7F; without satellites it is 0x7B. The mask is written
        // low byte first.
        int flags = 0;
        for (GpsFlag flag : GPS_FLAGS) {
            flags |= (1 << flag.getBit());
        }
        gps.setIdBytes(new byte[]{
                (byte) (flags & 0xFF),
                (byte) ((flags >> 8) & 0xFF)
        });
    }
}
