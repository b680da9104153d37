/*
 * Works in two phases through GetDevicePropDescAction. Reading the descriptor of property -12042
 * collects the quick-selection release modes the camera offers as pending values. Setting sends
 * SetStillCaptureModeQuick with stillCaptureModeQuick turned into its code by
 * StillCaptureModeQuickConverter. The descriptor must report UINT16 data, and dataset values come
 * through ShortPayloadReader as a Short.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.SetStillCaptureModeQuick;
import camera.ptpclient.StillCaptureModeQuickConverter;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

/**
 * Sets the release mode offered for quick selection; reading the descriptor (execute) lists the modes the camera offers.
 */
public final class SetStillCaptureModeQuickAction extends GetDevicePropDescAction {
    /**
     * The quick mode to write; it must be set before createCommand builds the command.
     */
    public StillCaptureModeQuick stillCaptureModeQuick;

    public SetStillCaptureModeQuickAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "SetStillCaptureModeQuickAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetStillCaptureModeQuick(connection, StillCaptureModeQuickConverter.toCode(stillCaptureModeQuick));
    }

    @Override
    public final boolean isParamValid() {
        // Refuses UNKNOWN, which applyData also filters out and createDefaultValue returns.
        return !StillCaptureModeQuick.UNKNOWN.equals(stillCaptureModeQuick);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        // Only a UINT16 descriptor is accepted, the same size the Short dataset values carry.
        return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
    }

    /**
     * Only an enumeration form is taken; its known values become the pending values.
     */
    @Override
    public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form) {
        if (!formType.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            // A non-enumeration form type returns false and adds nothing.
            return false;
        }
        if (form instanceof ShortPropDescriptor.EnumForm) {
            for (Object value : ((ShortPropDescriptor.EnumForm) form).getValues()) {
                // Only Short entries are converted, and UNKNOWN results are dropped. For example,
                // four Shorts of which one converts to UNKNOWN leave three pending modes.
                if (value instanceof Short) {
                    StillCaptureModeQuick mode = StillCaptureModeQuickConverter.toStillCaptureModeQuick((Short) value);
                    if (!StillCaptureModeQuick.UNKNOWN.equals(mode)) {
                        addPendingValue(mode);
                    }
                }
            }
        }
        // True for any enumeration, even when the form is not an EnumForm or nothing was added.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return StillCaptureModeQuick.UNKNOWN;
    }

    @Override
    public final short getPropCode() {
        return (short) -12042;
    }

    @Override
    public final Object parseDataset(Object data) {
        // The value must be a Short; any other type fails the cast.
        return StillCaptureModeQuickConverter.toStillCaptureModeQuick((Short) data);
    }

    @Override
    public final Class getDatasetClass() {
        return ShortPayloadReader.class;
    }
}
