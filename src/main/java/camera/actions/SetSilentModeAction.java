/*
 * Works in two phases through ExtendedPropDescAction. Reading the descriptor of property 118801
 * fills the pending values from the camera's enumeration. Setting sends SetSilentModeCommand with
 * silentMode turned into its code by SilentModeConverter. The descriptor must report UINT8 data,
 * and dataset values come through ByteDatasetValue as a Byte.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;

import app.action.factories.CameraSession;
import app.ptp.action.ExtendedPropDescAction;
import camera.ptpclient.SetSilentModeCommand;
import camera.ptpclient.SilentModeConverter;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.ByteDatasetValue;
import camera.ptpclient.TransactionBase;

/**
 * Switches silent photography on or off; reading the descriptor (execute) lists the modes the camera offers.
 */
public final class SetSilentModeAction extends ExtendedPropDescAction {
    /**
     * The mode to write; it must be set before the set command is created.
     */
    public SilentMode silentMode;

    public SetSilentModeAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "SetSilentModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetSilentModeCommand(connection, SilentModeConverter.toCode(silentMode));
    }

    @Override
    public final boolean isParamValid() {
        // Refuses UNKNOWN, the same value applyData drops and createDefaultValue starts from.
        return !SilentMode.UNKNOWN.equals(silentMode);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    /**
     * Only an enumeration form is taken; its known values become the pending values.
     */
    @Override
    public final boolean applyData(IntPropDescriptor.FormType formType, IntPropDescriptor.Form form) {
        if (!formType.equals(IntPropDescriptor.FormType.ENUMERATION)) {
            // Any other form type is rejected and adds no pending value.
            return false;
        }
        if (form instanceof IntPropDescriptor.EnumForm) {
            // Entries that are not a Byte, or that convert to UNKNOWN, are skipped. For example,
            // three bytes where one converts to UNKNOWN yield two pending modes.
            for (Object value : ((IntPropDescriptor.EnumForm) form).getValues()) {
                if (value instanceof Byte) {
                    SilentMode mode = SilentModeConverter.toMode((Byte) value);
                    if (!SilentMode.UNKNOWN.equals(mode)) {
                        addPendingValue(mode);
                    }
                }
            }
        }
        // True for any enumeration, even when the form is not an EnumForm or no value survived.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return SilentMode.UNKNOWN;
    }

    @Override
    public final int getPropCode() {
        return 118801;
    }

    @Override
    public final Object parseDatasetValue(Object data) {
        // The value must be a Byte; any other type fails the cast.
        return SilentModeConverter.toMode((Byte) data);
    }

    @Override
    public final Class getDatasetClass() {
        return ByteDatasetValue.class;
    }
}
