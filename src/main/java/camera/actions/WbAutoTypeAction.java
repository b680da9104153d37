/*
 * Reads and writes the auto white-balance type as one byte through ByteParamOperationA. applyData
 * walks the descriptor's RANGE form from minimum to maximum by its step and keeps each value that
 * WbAutoTypeCodec knows. parseDataset reads the current byte. createCommand converts wbAutoType
 * back with the same codec once isParamValid passes.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ByteParamOperationA;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbAutoTypeCodec;

/**
 * Sets the auto white-balance type (property code -11967, the code the operation table pairs with
 * SET_WB_AUTO_TYPE), shaped like SetWbFluorescentTypeAction.
 */
public final class WbAutoTypeAction extends GetDevicePropDescAction {

    /** The auto white-balance type to set. */
    public WbAutoType wbAutoType;

    public WbAutoTypeAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

    @Override
    public String getTag() {
        return "WbAutoTypeAction";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new ByteParamOperationA(connection, WbAutoTypeCodec.toCode(wbAutoType));
    }

    @Override
    public boolean isParamValid() {
        // UNKNOWN, the value createDefaultValue reports, is never sent.
        return !WbAutoType.UNKNOWN.equals(wbAutoType);
    }

    @Override
    public boolean acceptsDataType(final DataType dt) {
        // Only UINT8 is accepted, matching the Byte casts on the range bounds and the dataset.
        return DataType.UINT8.equals(dt);
    }

    /** Adds every value of a RANGE form that the codec knows. */
    @Override
    public boolean applyData(final ShortPropDescriptor.FormType type, final ShortPropDescriptor.Form form) {
        if (type.equals(ShortPropDescriptor.FormType.RANGE)) {
            // A RANGE form that is not a RangeForm adds nothing but still returns true.
            if (form instanceof ShortPropDescriptor.RangeForm) {
                final ShortPropDescriptor.RangeForm range = (ShortPropDescriptor.RangeForm) form;
                // The bounds and step must be Byte objects, or these casts throw
                // ClassCastException.
                final byte max = (Byte) range.getMaximum();
                final byte min = (Byte) range.getMinimum();
                final byte step = (Byte) range.getStep();
                // With a zero or negative step, i would never pass max, so no values are added in
                // that case.
                if (step > 0) {
                    // i is an int so that a max of 127 cannot overflow the counter; a byte counter
                    // would wrap to -128 and loop forever. Example: min 0, max 6, step 2 visits 0,
                    // 2, 4 and 6.
                    for (int i = min; i <= max; i += step) {
                        // The cast back is lossless because i stays between min and max, both
                        // bytes.
                        final WbAutoType t = WbAutoTypeCodec.fromCode((byte) i);
                        if (!WbAutoType.UNKNOWN.equals(t)) {
                            this.addPendingValue(t);
                        }
                    }
                }
            }
            return true;
        } else {
            // Enumeration forms and any other non-RANGE forms are refused.
            return false;
        }
    }

    @Override
    public Object createDefaultValue() {
        return WbAutoType.UNKNOWN;
    }

    @Override
    public short getPropCode() {
        // As an unsigned 16-bit code, -11967 is 0xD141 (65536 - 11967 = 53569).
        return -11967;
    }

    @Override
    public Object parseDataset(final Object data) {
        return WbAutoTypeCodec.fromCode((Byte) data);
    }

    @Override
    public Class getDatasetClass() {
        // CompressionSettingDataType reads one-byte values, which parseDataset casts to Byte.
        return CompressionSettingDataType.class;
    }
}
