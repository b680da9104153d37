/*
 * Builds a fresh DeviceStatus from a map of property codes to values that are already decoded. A
 * value is copied into its field only when the key is present and the value is an instance of the
 * expected class. Absent or mistyped entries leave the field null, so callers must treat every
 * listed field as optional. Several codes are looked up and type-checked without being copied into
 * the status, and the input map is only read, never changed.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieWhiteBalance;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

import java.util.Map;

import app.liveview.DeviceStatus;
import camera.settings.ProhibitionFlags;
import camera.settings.ShutterSpeed;
import camera.settings.WarningFlags;

public class PropertyMapParser {

    /**
     * The map must be non-null, because get is called on it directly. An empty map yields a status
     * in which every field assigned below is null.
     */
    public static DeviceStatus parseProperties(Map<Short, Object> properties) {

        // The fields are set to null explicitly, so a missing property reads as null whatever the
        // DeviceStatus constructor assigns.
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.fNumber = null;
        deviceStatus.exposureBiasCompensation = null;
        deviceStatus.exposureIndex = null;
        deviceStatus.valueD054 = null;
        deviceStatus.programMode = null;
        deviceStatus.point = null;
        deviceStatus.whiteBalance = null;
        deviceStatus.valueD1F1 = null;
        deviceStatus.batteryLevel = null;
        deviceStatus.valueD1B1 = null;
        deviceStatus.powerState = null;
        deviceStatus.focalLength = null;
        deviceStatus.valueD0E3 = null;
        deviceStatus.valueD0E4 = null;

        // Keys are looked up as boxed Short. The (short) cast matters because get with a plain int
        // literal would box to Integer and never match a Short key.
        Object fNumber = properties.get((short) 0x5007);
        // A value of another type under this key, such as an Integer 280, is ignored and fNumber
        // stays null. No widening or conversion takes place.
        if ((fNumber != null) && (fNumber instanceof Short)) {
            deviceStatus.fNumber = (Short) fNumber;
        }

        Object exposureBias = properties.get((short) 0x5010);
        if ((exposureBias != null) && (exposureBias instanceof Short)) {
            deviceStatus.exposureBiasCompensation = (Short) exposureBias;
        }

        Object exposureIndex = properties.get((short) 0x500F);
        // Unlike 0x5007 and 0x5010, this key expects an Integer, so a Short exposure index would
        // be dropped.
        if ((exposureIndex != null) && (exposureIndex instanceof Integer)) {
            deviceStatus.exposureIndex = (Integer) exposureIndex;
        }

        Object valueD054 = properties.get((short) 0xD054);
        // The value must be a Boolean, so a numeric 0 or 1 under 0xD054 is not accepted.
        if ((valueD054 != null) && (valueD054 instanceof Boolean)) {
            deviceStatus.valueD054 = (Boolean) valueD054;
        }

        Object programMode = properties.get((short) 0x500E);
        // programMode and whiteBalance require ProgramMode and WhiteBalance objects rather than
        // raw numbers, so the caller must convert the codes before building the map.
        if ((programMode != null) && (programMode instanceof ProgramMode)) {
            deviceStatus.programMode = (ProgramMode) programMode;
        }

        Object point = properties.get((short) 0xD100);
        // Code 0xD100 fills the field named point, but only when the value is a ShutterSpeed
        // instance.
        if ((point != null) && (point instanceof ShutterSpeed)) {
            deviceStatus.point = (ShutterSpeed) point;
        }

        Object whiteBalance = properties.get((short) 0x5005);
        if ((whiteBalance != null) && (whiteBalance instanceof WhiteBalance)) {
            deviceStatus.whiteBalance = (WhiteBalance) whiteBalance;
        }

        Object valueD1F1 = properties.get((short) 0xD1F1);
        // This is the only property here that is stored as Long, so an Integer under 0xD1F1 is
        // rejected.
        if ((valueD1F1 != null) && (valueD1F1 instanceof Long)) {
            deviceStatus.valueD1F1 = (Long) valueD1F1;
        }

        Object batteryLevel = properties.get((short) 0x5001);
        if ((batteryLevel != null) && (batteryLevel instanceof Integer)) {
            deviceStatus.batteryLevel = (Integer) batteryLevel;
        }

        // Type-checked only; not stored in the status
        Object valueD101 = properties.get((short) 0xD101);
        if ((valueD101 != null) && (valueD101 instanceof Boolean)) {
            Boolean value = (Boolean) valueD101;
        }

        Object valueD1B1 = properties.get((short) 0xD1B1);
        if ((valueD1B1 != null) && (valueD1B1 instanceof Integer)) {
            deviceStatus.valueD1B1 = (Integer) valueD1B1;
        }

        Object prohibitionFlags = properties.get((short) 0xD0A4);
        if ((prohibitionFlags != null) && (prohibitionFlags instanceof ProhibitionFlags)) {
            ProhibitionFlags value = (ProhibitionFlags) prohibitionFlags;
        }

        Object liveViewSelector = properties.get((short) 0xD1A6);
        if ((liveViewSelector != null) && (liveViewSelector instanceof LiveViewSelector)) {
            LiveViewSelector selectorValue = (LiveViewSelector) liveViewSelector;
        }

        Object warningFlags = properties.get((short) 0xD102);
        if ((warningFlags != null) && (warningFlags instanceof WarningFlags)) {
            WarningFlags value = (WarningFlags) warningFlags;
        }

        Object applicationMode = properties.get((short) 0xD1F0);
        if ((applicationMode != null) && (applicationMode instanceof ApplicationMode)) {
            ApplicationMode value = (ApplicationMode) applicationMode;
        }

        Object power = properties.get((short) 0xD07C);
        // Code 0xD07C fills powerState and needs a PowerStatus value.
        if ((power != null) && (power instanceof PowerStatus)) {
            deviceStatus.powerState = (PowerStatus) power;
        }

        Object valueD1A9 = properties.get((short) 0xD1A9);
        if ((valueD1A9 != null) && (valueD1A9 instanceof Short)) {
            Short value = (Short) valueD1A9;
        }

        Object valueD1AB = properties.get((short) 0xD1AB);
        if ((valueD1AB != null) && (valueD1AB instanceof Short)) {
            Short value = (Short) valueD1AB;
        }

        Object valueD1AA = properties.get((short) 0xD1AA);
        if ((valueD1AA != null) && (valueD1AA instanceof Integer)) {
            Integer value = (Integer) valueD1AA;
        }

        Object valueD0AD = properties.get((short) 0xD0AD);
        if ((valueD0AD != null) && (valueD0AD instanceof Boolean)) {
            Boolean value = (Boolean) valueD0AD;
        }

        Object shutterSpeed = properties.get((short) 0xD1A8);
        if ((shutterSpeed != null) && (shutterSpeed instanceof ShutterSpeed)) {
            ShutterSpeed value = (ShutterSpeed) shutterSpeed;
        }

        Object movieWhiteBalance = properties.get((short) 0xD23A);
        if ((movieWhiteBalance != null) && (movieWhiteBalance instanceof MovieWhiteBalance)) {
            MovieWhiteBalance value = (MovieWhiteBalance) movieWhiteBalance;
        }

        Object focalLength = properties.get((short) 0x5008);
        // Focal length is kept as a raw Integer, and no unit conversion is applied here.
        if ((focalLength != null) && (focalLength instanceof Integer)) {
            deviceStatus.focalLength = (Integer) focalLength;
        }

        Object valueD0E3 = properties.get((short) 0xD0E3);
        // 0xD0E3 and 0xD0E4 are copied independently, so either one may be present without the
        // other.
        if ((valueD0E3 != null) && (valueD0E3 instanceof Integer)) {
            deviceStatus.valueD0E3 = (Integer) valueD0E3;
        }

        Object valueD0E4 = properties.get((short) 0xD0E4);
        if ((valueD0E4 != null) && (valueD0E4 instanceof Integer)) {
            deviceStatus.valueD0E4 = (Integer) valueD0E4;
        }

        // Each call returns a new object, so a caller can keep or change it without affecting
        // later parses.
        return deviceStatus;
    }
}
