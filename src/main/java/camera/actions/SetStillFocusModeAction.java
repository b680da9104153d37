/*
 * Supplies GetDevicePropDescAction with what it needs to read and write the still focus mode,
 * property -12191, as one byte. getDatasetClass names a one-byte reader, and parseDataset turns
 * the current byte into a StillFocusMode. applyData collects the modes the camera lists.
 * createCommand sends stillFocusMode, converted by StillFocusModeMapper, through ByteValueCommand3
 * once isParamValid passes.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ByteValueCommand3;
import camera.ptpclient.StillFocusModeMapper;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.TransactionBase;

/**
 * Sets the focus mode of still images; reading the descriptor (execute) lists the modes the camera offers.
 */
public final class SetStillFocusModeAction extends GetDevicePropDescAction {
    /**
     * The caller sets this before the action runs; createCommand converts it with
     * StillFocusModeMapper.toCode.
     */
    public StillFocusMode stillFocusMode;

    public SetStillFocusModeAction(CameraSession session) {
        super(session);
    }

    @Override
    public final String getTag() {
        return "SetStillFocusModeAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteValueCommand3(connection, StillFocusModeMapper.toCode(stillFocusMode));
    }

    @Override
    public final boolean isParamValid() {
        // UNKNOWN is what createDefaultValue reports, and it is never sent.
        return !StillFocusMode.UNKNOWN.equals(stillFocusMode);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        // Only UINT8 is accepted, which matches the Byte casts in applyData and parseDataset.
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    /**
     * Only an enumeration form is taken; its known values become the pending values.
     */
    @Override
    public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form) {
        // A RANGE form, or any other non-enumeration form, adds no modes.
        if (!formType.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            return false;
        }
        if (form instanceof ShortPropDescriptor.EnumForm) {
            for (Object value : ((ShortPropDescriptor.EnumForm) form).getValues()) {
                // Entries that are not Byte are skipped, so a descriptor read at another width
                // offers no modes.
                if (value instanceof Byte) {
                    StillFocusMode mode = StillFocusModeMapper.fromCode((Byte) value);
                    // UNKNOWN is left out so it is never offered as a choice.
                    if (!StillFocusMode.UNKNOWN.equals(mode)) {
                        addPendingValue(mode);
                    }
                }
            }
        }
        // An enumeration form returns true even when it was not an EnumForm or held no known
        // modes.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return StillFocusMode.UNKNOWN;
    }

    @Override
    public final short getPropCode() {
        // As an unsigned 16-bit code, -12191 is 0xD061 (65536 - 12191 = 53345).
        return (short) -12191;
    }

    @Override
    public final Object parseDataset(Object data) {
        // The object must be a Byte, as CompressionSettingDataType yields, or the cast throws.
        return StillFocusModeMapper.fromCode((Byte) data);
    }

    @Override
    public final Class getDatasetClass() {
        return CompressionSettingDataType.class;
    }
}
