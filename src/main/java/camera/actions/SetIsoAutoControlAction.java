/*
 * Switches automatic ISO control on or off and describes its allowed values. createCommand sends
 * autoControl through SetIsoAutoControlCommand, and on success deviceSetter receives the command's
 * property code together with the flag. For the descriptor, getDatasetClass names
 * CompressionSettingDataType and parseDataset turns the byte it receives into a Boolean.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.SetIsoAutoControlCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

public final class SetIsoAutoControlAction extends GetDevicePropDescAction {

    public final ExposureCompensationListener deviceSetter;

    /**
     * isParamValid accepts either value. false is what gets sent if the field is never set.
     */
    public boolean autoControl = false;

    @Override
    public final String getTag() {
        return "SetIsoAutoControlAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetIsoAutoControlCommand(connection, this.autoControl);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        if (transaction instanceof SetIsoAutoControlCommand) {
            this.deviceSetter.set(((SetIsoAutoControlCommand) transaction).getDevicePropCode(), Boolean.valueOf(this.autoControl));
        }
        super.onSuccess(transaction);
    }

    @Override
    public final short getPropCode() {
        return -12204;
    }

    @Override
    public final Object createDefaultValue() {
        return Boolean.valueOf(false);
    }

    public SetIsoAutoControlAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final Class getDatasetClass() {
        return CompressionSettingDataType.class;
    }

    @Override
    public final Object parseDataset(Object obj) {
        // The dataset must be a Byte, or the cast throws. Only 1 maps to true, so 0, 2 or any
        // other byte reads as false.
        return Boolean.valueOf(((Byte) obj).byteValue() == (byte) 1);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // The bounds of a range form are ignored, and the two choices offered are always false
        // then true. Other form types return false and add nothing.
        if (!formType.equals(FormType.RANGE)) {
            return false;
        }
        addPendingValue(Boolean.valueOf(false));
        addPendingValue(Boolean.valueOf(true));
        return true;
    }
}
