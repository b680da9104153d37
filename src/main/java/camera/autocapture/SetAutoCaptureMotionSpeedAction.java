/*
 * Writes the auto-capture motion speed as a UINT8 device property through ByteParamCommand and
 * gathers the speeds the camera allows from its range descriptor. createCommand sends the enum's
 * own byte code, isParamValid rejects null and UNKNOWN, applyData turns each byte code in the
 * range into an AutoCaptureMotionSpeed through MotionSpeedLookup, and parseDatasetValue maps
 * dataset bytes with the companion's getMotionSpeed.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.autocapture.lookup.MotionSpeedLookup;
import app.ptp.action.ExtendedPropDescAction;
import camera.ptpclient.ByteDatasetValue;
import camera.ptpclient.ByteParamCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;

public final class SetAutoCaptureMotionSpeedAction extends ExtendedPropDescAction {
    /**
     * Must be non-null and not UNKNOWN for isParamValid to pass.
     */
    public AutoCaptureMotionSpeed motionSpeed;

    @Override
    public final String getTag() {
        return "SetAutoCaptureMotionSpeedAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        byte motionSpeedByte;
        AutoCaptureMotionSpeed speed = motionSpeed;
        if (speed != null) {
            // The enum supplies its own byte code; the null branch sends 0, a case isParamValid
            // refuses.
            motionSpeedByte = speed.getMotionSpeed();
        } else {
            motionSpeedByte = (byte) 0;
        }
        return new ByteParamCommand(connection, motionSpeedByte);
    }

    @Override public final boolean isParamValid() {
        AutoCaptureMotionSpeed speed = motionSpeed;
        // The null test comes first, so equals is never called on a null reference.
        return (speed != null) && !speed.equals(AutoCaptureMotionSpeed.UNKNOWN);
    }

    @Override public final boolean acceptsDataType(DataType datatype) {
        return DataType.UINT8.equals(datatype);
    }

    /**
     * Only range descriptors are accepted, and other form types return false. Bounds and step
     * arrive as Byte (ByteDatasetValue).
     */
    @Override public final boolean applyData(IntPropDescriptor.FormType formType, IntPropDescriptor.Form form) {
        if(formType.equals(IntPropDescriptor.FormType.RANGE)){
            if (form instanceof IntPropDescriptor.RangeForm) {
                IntPropDescriptor.RangeForm rangeForm = (IntPropDescriptor.RangeForm) form;
                // Each cast throws ClassCastException for a non-Byte value, and a null step throws
                // NullPointerException at shortValue below.
                Byte max = (Byte) rangeForm.getMaximum();
                Byte min = (Byte) rangeForm.getMinimum();
                Byte step = (Byte) rangeForm.getStep();
                // A step of 0 or less could never move the counter past max, so such ranges add
                // nothing, yet the method still returns true below.
                if (0 < step.shortValue()) {
                    // Collect every known speed between minimum and maximum.
                    for (int speed = min.shortValue(); speed <= max.shortValue(); speed += step.shortValue()) {
                        // Byte.shortValue is signed, so a range of -2..2 with step 1 visits -2,
                        // -1, 0, 1, 2, and masking plus the cast give the bytes 0xFE, 0xFF, 0x00,
                        // 0x01, 0x02; the int counter cannot overflow even at max 127.
                        byte allowedSpeedByte = (byte) (speed & 0xFF);
                        AutoCaptureMotionSpeed allowedSpeed = MotionSpeedLookup.fromCode(allowedSpeedByte);
                        // Codes the lookup maps to UNKNOWN are dropped, so min 1, max 5, step 2
                        // checks codes 1, 3 and 5 and keeps only those with a known speed.
                        if (!AutoCaptureMotionSpeed.UNKNOWN.equals(allowedSpeed)) {
                            addPendingValue(allowedSpeed);
                        }

                    }
                }
            }
            // RANGE is reported as handled even when nothing was added; any other form type
            // returns false.
            return true;
        }else {
            return false;
        }
    }

    @Override public final Object createDefaultValue() {
        // UNKNOWN is also what isParamValid rejects, so the default by itself cannot be written
        // back.
        return AutoCaptureMotionSpeed.UNKNOWN;
    }

    @Override public final int getPropCode() {
        // Property code that ties this action's descriptor and dataset to the motion-speed
        // property.
        return 118867;
    }

    @Override public final Object parseDatasetValue(Object value) {
        Byte valueByte = (Byte) value;
        // Uses the companion's getMotionSpeed, not MotionSpeedLookup.fromCode as applyData does,
        // so current values and the allowed list come from different lookups.
        AutoCaptureMotionSpeed result = AutoCaptureMotionSpeed.Companion.getMotionSpeed(valueByte);
        return result;
    }

    @Override
    public final Class getDatasetClass() {
        // ByteDatasetValue matches the Byte cast in parseDatasetValue and the UINT8 type accepted
        // above.
        return ByteDatasetValue.class;
    }

    public SetAutoCaptureMotionSpeedAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
