/*
 * Handles automatic movie ISO control as an 8-bit property. The direct
 * SetMovieIsoAutoControlCommand always carries false, and on success deviceSetter receives its
 * property code with Boolean false. For the descriptor, getDatasetClass names
 * CompressionSettingDataType and parseDataset turns the Byte it receives into a Boolean.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.SetMovieIsoAutoControlCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

public final class SetMovieIsoAutoControlAction extends GetDevicePropDescAction {

    public final ExposureCompensationListener deviceSetter;

    @Override
    public final String getTag() {
        return "SetMovieIsoAutoControlAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // The flag sent is fixed at false, because the class has no field that holds another
        // value.
        return new SetMovieIsoAutoControlCommand(connection, false);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        if (transaction instanceof SetMovieIsoAutoControlCommand) {
            this.deviceSetter.set(((SetMovieIsoAutoControlCommand) transaction).getDevicePropCode(), Boolean.valueOf(false));
        }
        super.onSuccess(transaction);
    }

    @Override
    public final short getPropCode() {
        return -12115;
    }

    @Override
    public final Object createDefaultValue() {
        return Boolean.valueOf(false);
    }

    public SetMovieIsoAutoControlAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final Class getDatasetClass() {
        return CompressionSettingDataType.class;
    }

    @Override
    public final Object parseDataset(Object obj) {
        // The dataset must be a Byte, or the cast throws. Only 1 reads as true, and any other byte
        // reads as false.
        return Boolean.valueOf(((Byte) obj).byteValue() == (byte) 1);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // The bounds of the range are not read, so a range form always offers false then true. Any
        // other form type returns false without adding values.
        if (!formType.equals(FormType.RANGE)) {
            return false;
        }
        addPendingValue(Boolean.valueOf(false));
        addPendingValue(Boolean.valueOf(true));
        return true;
    }
}
