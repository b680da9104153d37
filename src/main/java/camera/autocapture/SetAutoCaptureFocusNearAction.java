/*
 * Writes the auto-capture near focus value through SetAutoCaptureFocusNearCommand and, as an
 * ExtendedPropDescAction, describes the matching device property: UINT16 data, ShortDatasetValue
 * datasets cast to Short, and range descriptors whose two bounds become pending values. It mirrors
 * the far-focus action, differing only in tag, command class and property code.
 */
package camera.autocapture;

import app.action.factories.CameraSession;
import app.ptp.action.ExtendedPropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.SetAutoCaptureFocusNearCommand;
import camera.ptpclient.ShortDatasetValue;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;

public final class SetAutoCaptureFocusNearAction extends ExtendedPropDescAction {
    /**
     * Written unchecked; isParamValid returns true for every value, including ones outside the
     * range the camera reports.
     */
    public short focusValue;

    @Override
    public final String getTag() {
        return "SetAutoCaptureFocusNearAction";
    }

    @Override public final TransactionBase createCommand(Connection connection) {
        short s = focusValue;
        return new SetAutoCaptureFocusNearCommand(connection, s);
    }

    @Override public final boolean isParamValid() {
        return true;
    }

    @Override public final boolean acceptsDataType(DataType datatype) {
        return DataType.UINT16.equals(datatype);
    }

    /**
     * RANGE form types give true even if the form object is not a RangeForm, adding nothing then;
     * every other form type gives false. A range of 10..90 with step 5 adds only 10 and 90, since
     * the step is ignored. A non-Short bound throws ClassCastException at the cast.
     */
    @Override public final boolean applyData(IntPropDescriptor.FormType formType, IntPropDescriptor.Form form) {
        if(formType.equals(IntPropDescriptor.FormType.RANGE)){
            if (form instanceof IntPropDescriptor.RangeForm) {
                IntPropDescriptor.RangeForm rangeForm = (IntPropDescriptor.RangeForm) form;
                addPendingValue((Short)rangeForm.getMinimum());
                addPendingValue((Short)rangeForm.getMaximum());
            }
            return true;
        }else {
            return false;
        }
    }

    @Override public final Object createDefaultValue() {
        // Returned as a boxed Short so it has the same type as parsed dataset values.
        return (short) -1;
    }

    @Override public final int getPropCode() {
        // One below the far-focus action's code 118831; keep them apart when editing either.
        return 118830;
    }

    @Override public final Object parseDatasetValue(Object value) {
        // A dataset value of any other boxed type throws ClassCastException.
        return (Short) value;
    }

    @Override
    public final Class getDatasetClass() {
        return ShortDatasetValue.class;
    }

    public SetAutoCaptureFocusNearAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
