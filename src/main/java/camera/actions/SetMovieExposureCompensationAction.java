/*
 * Handles movie exposure compensation as a signed 16-bit property. The direct command always sends
 * 0 through SetMovieExposureCompensationCommand, and on success deviceSetter receives the
 * command's property code with the short 0. For the descriptor, values are read with
 * ShortPayloadReader, and each Short from an enumeration form is offered unchanged.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.SetMovieExposureCompensationCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

public final class SetMovieExposureCompensationAction extends GetDevicePropDescAction {

    public final ExposureCompensationListener deviceSetter;

    @Override
    public final String getTag() {
        return "SetMovieExposureCompensationAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // The value sent is fixed at 0, because the class has no field that holds another value.
        return new SetMovieExposureCompensationCommand(connection, (short) 0);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        if (transaction instanceof SetMovieExposureCompensationCommand) {
            this.deviceSetter.set(((SetMovieExposureCompensationCommand) transaction).getDevicePropCode(), Short.valueOf((short) 0));
        }
        super.onSuccess(transaction);
    }

    @Override
    public final short getPropCode() {
        return -11861;
    }

    @Override
    public final Object createDefaultValue() {
        return Short.valueOf((short) 0);
    }

    public SetMovieExposureCompensationAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final Class getDatasetClass() {
        return ShortPayloadReader.class;
    }

    @Override
    public final Object parseDataset(Object obj) {
        // The dataset object must be a Short, or the cast throws, and it is returned as it is.
        return (Short) obj;
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        // Only INT16 is accepted, so values are signed and, unlike in the ISO actions, never
        // masked: -3 stays -3.
        return SyncSetDevicePropAction.DataType.INT16.equals(dataType);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // Entries that are not Short are skipped. Enumeration forms return true even when the form
        // is not an EnumForm or has no Short entries, and other form types return false.
        if (formType.equals(FormType.ENUMERATION)) {
            if (form instanceof EnumForm) {
                for (Object next : ((EnumForm) form).getValues()) {
                    if (next instanceof Short) {
                        addPendingValue((Short) next);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
