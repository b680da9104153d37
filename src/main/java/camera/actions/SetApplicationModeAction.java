/*
 * Sets the camera's application mode and describes the same device property so its allowed modes
 * can be listed. createCommand encodes applicationMode as a byte for a
 * SetApplicationModeTransaction. On success, the transaction's value and the requested mode are
 * passed to the notifier before the base success handling. The description overrides all work with
 * byte values: UINT8 is the accepted type, enumeration entries must be Bytes, and a read dataset
 * is cast to Byte.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ApplicationModeCodec;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.SetApplicationModeTransaction;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;

public final class SetApplicationModeAction extends GetDevicePropDescAction {

    /**
     * Receives each successful change. It is set by the constructor and cannot be reassigned.
     */
    public final ExposureCompensationListener notifier;

    /**
     * Starts as UNKNOWN, so isParamValid fails until a caller picks a mode.
     */
    public ApplicationMode applicationMode = ApplicationMode.UNKNOWN;

    public SetApplicationModeAction(CameraOperationTable shared, ExposureCompensationListener notifier) {
        super(shared);
        this.notifier = notifier;
    }

    @Override
    public final boolean isParamValid() {
        // UNKNOWN is the only rejected mode. It is also the value createDefaultValue returns.
        return !ApplicationMode.UNKNOWN.equals(this.applicationMode);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // The mode travels to the camera as a single byte code.
        byte code = ApplicationModeCodec.toCode(applicationMode);
        return new SetApplicationModeTransaction(connection, code);
    }

    @Override
    public final String getTag() {
        return "SetApplicationModeAction";
    }

    @Override
    public final short getPropCode() {
        return (short) 0xD1F0;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof SetApplicationModeTransaction) {
            // The value is read back from the transaction as a short and passed along with the
            // requested mode. The listener therefore receives both the code and the enum.
            short code = ((SetApplicationModeTransaction) command).getValue();
            this.notifier.onChanged(code, applicationMode);
        }

        super.onSuccess(command);
    }

    @Override
    public final boolean acceptsDataType(
            SyncSetDevicePropAction.DataType dataType
    ) {
        // UINT8 is the only accepted type, matching the Byte casts in applyData and parseDataset.
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    @Override
    public final boolean applyData(
            ShortPropDescriptor.FormType formType,
            ShortPropDescriptor.Form form
    ) {
        // Any form other than ENUMERATION returns false without adding values.
        if (!formType.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            return false;
        }

        if (form instanceof ShortPropDescriptor.EnumForm) {
            ShortPropDescriptor.EnumForm enumForm = (ShortPropDescriptor.EnumForm) form;

            for (Object valueObject : enumForm.getValues()) {
                // Entries that are not Bytes are skipped, and a code that decodes to UNKNOWN is
                // not added.
                if (valueObject instanceof Byte) {
                    byte code = (Byte) valueObject;
                    // This local variable shadows the applicationMode field, so the field is not
                    // changed while listing choices.
                    ApplicationMode applicationMode = ApplicationModeCodec.toMode(code);

                    if (!ApplicationMode.UNKNOWN.equals(applicationMode)) {
                        addPendingValue(applicationMode);
                    }
                }
            }
        }

        // Returns true once the form is an enumeration, even if no mode was added.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return ApplicationMode.UNKNOWN;
    }

    @Override
    public final Object parseDataset(Object dataset) {
        // The dataset must be a Byte; any other type fails the cast.
        return ApplicationModeCodec.toMode((Byte) dataset);
    }

    @Override
    public final Class<?> getDatasetClass() {
        return CompressionSettingDataType.class;
    }
}
