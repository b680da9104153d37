/*
 * Works in two phases through GetDevicePropDescAction. Reading the descriptor of property 20499
 * collects the release modes the camera offers as pending values. Setting sends
 * SetStillCaptureMode with stillCaptureMode turned into its code by StillCaptureModeConverter. The
 * descriptor must report UINT16 data, and dataset values come through ShortPayloadReader as a
 * Short.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.SetStillCaptureMode;
import camera.ptpclient.StillCaptureModeConverter;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

/**
 * Sets the release mode of still images; reading the descriptor (execute) lists the modes the camera offers.
 */
public final class SetStillCaptureModeAction extends GetDevicePropDescAction {
    /**
     * The mode to write; it must be set before createCommand runs.
     */
    public StillCaptureMode stillCaptureMode;

    public SetStillCaptureModeAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "SetStillCaptureModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetStillCaptureMode(connection, StillCaptureModeConverter.toCode(stillCaptureMode));
    }

    @Override
    public final boolean isParamValid() {
        // Refuses UNKNOWN, the value that applyData filters out and createDefaultValue starts
        // from.
        return !StillCaptureMode.UNKNOWN.equals(stillCaptureMode);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        // Only a UINT16 descriptor is accepted; any other data type is turned away.
        return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
    }

    /**
     * Only an enumeration form is taken; its known values become the pending values.
     */
    @Override
    public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form) {
        if (!formType.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            // A non-enumeration form type returns false and leaves the pending values untouched.
            return false;
        }
        if (form instanceof ShortPropDescriptor.EnumForm) {
            for (Object value : ((ShortPropDescriptor.EnumForm) form).getValues()) {
                // Each Short entry is converted, and only modes other than UNKNOWN are added. For
                // example, entries of two Shorts and one Integer add at most two modes, since the
                // Integer is skipped.
                if (value instanceof Short) {
                    StillCaptureMode mode = StillCaptureModeConverter.toStillCaptureMode((Short) value);
                    if (!StillCaptureMode.UNKNOWN.equals(mode)) {
                        addPendingValue(mode);
                    }
                }
            }
        }
        // True for any enumeration, even if the form is not an EnumForm or every entry was
        // dropped.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return StillCaptureMode.UNKNOWN;
    }

    @Override
    public final short getPropCode() {
        return (short) 20499;
    }

    @Override
    public final Object parseDataset(Object data) {
        // The value must be a Short; any other type fails the cast.
        return StillCaptureModeConverter.toStillCaptureMode((Short) data);
    }

    @Override
    public final Class getDatasetClass() {
        return ShortPayloadReader.class;
    }
}
