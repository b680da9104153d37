/*
 * Describes a 16-bit numeric device property whose allowed values arrive as a range. applyData
 * expands that range into individual pending values, and parseDataset returns a read value as the
 * Short it already is. isParamValid returns false on every call, and createCommand builds a
 * ConnectionRequest with a zero argument.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ConnectionRequest;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;

public final class SetBurstNumberAction
    extends GetDevicePropDescAction {

    public SetBurstNumberAction(CameraSession shared) {
        super(shared);
    }

    @Override
    public final boolean isParamValid() {
        return false;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ConnectionRequest(connection, (short) 0);
    }

    @Override
    public final String getTag() {
        return "SetBurstNumberAction";
    }


    @Override
    public final short getPropCode() {
        // Property code used by the base description logic.
        return (short) 0x5018;
    }

    @Override
    public final boolean acceptsDataType(
        SyncSetDevicePropAction.DataType dataType
    ) {
        // Only UINT16 is accepted, matching the Short casts applied to the range bounds and the
        // dataset.
        return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
    }

    @Override
    public final
    boolean applyData(
        ShortPropDescriptor.FormType formType,
        ShortPropDescriptor.Form form
    ) {
        // Only a RANGE form is expanded; every other form type returns false.
        if (!formType.equals(ShortPropDescriptor.FormType.RANGE)) {
            return false;
        }

        if (form instanceof ShortPropDescriptor.RangeForm) {
            ShortPropDescriptor.RangeForm rangeForm = (ShortPropDescriptor.RangeForm) form;

            // The minimum is widened to int so that adding step cannot wrap around a short. With
            // min 1, max 9 and step 2, this adds 1, 3, 5, 7 and 9. With max 32767 the loop still
            // ends, because value can exceed it instead of wrapping negative.
            short maximum = (Short) rangeForm.getMaximum();
            int value = (Short) rangeForm.getMinimum();
            short step = (Short) rangeForm.getStep();
            // A zero or negative step would never move value past maximum, so such ranges add
            // nothing.
            if (step > 0) {
                for (; value <= maximum; value += step) {
                    addPendingValue((short) value);
                }
            }
        }

        // Returns true for any RANGE form, including one whose step is not positive.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        // Zero is the fallback value when none has been read.
        return (short) 0;
    }

    @Override
    public final Object parseDataset(Object dataset) {
        // The dataset is returned unchanged, but it must be a Short or the cast fails.
        return (Short) dataset;
    }

    @Override
    public final Class<?> getDatasetClass() {
        return ShortPayloadReader.class;
    }
}
