/*
 * Selects the live view mode and lists the modes the camera offers. LiveViewSelectorConverter
 * turns the chosen LiveViewSelector into a byte, which SetLiveViewSelectorCommand sends, and on
 * success the command's property code and the selector go to deviceSetter. For the descriptor,
 * 8-bit values are converted back with the same converter.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.LiveViewSelectorConverter;
import camera.ptpclient.SetLiveViewSelectorCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;

public final class SetLiveViewSelectorAction extends GetDevicePropDescAction {

    public final ExposureCompensationListener deviceSetter;

    /**
     * UNKNOWN is the unset state, and isParamValid rejects it, so a selector must be assigned
     * before the command can run.
     */
    public LiveViewSelector liveViewSelector = LiveViewSelector.UNKNOWN;

    @Override
    public final String getTag() {
        return "SetLiveViewSelectorAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetLiveViewSelectorCommand(connection, LiveViewSelectorConverter.toByte(this.liveViewSelector));
    }

    @Override
    public final boolean isParamValid() {
        return !LiveViewSelector.UNKNOWN.equals(this.liveViewSelector);
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        if (transaction instanceof SetLiveViewSelectorCommand) {
            this.deviceSetter.set(((SetLiveViewSelectorCommand) transaction).getDevicePropCode(), this.liveViewSelector);
        }
        super.onSuccess(transaction);
    }

    @Override
    public final short getPropCode() {
        return -11866;
    }

    @Override
    public final Object createDefaultValue() {
        return LiveViewSelector.UNKNOWN;
    }

    public SetLiveViewSelectorAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final Class getDatasetClass() {
        return CompressionSettingDataType.class;
    }

    @Override
    public final Object parseDataset(Object obj) {
        // The dataset object must be a Byte, or the cast throws.
        return LiveViewSelectorConverter.toLiveViewSelector(((Byte) obj).byteValue());
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        return SyncSetDevicePropAction.DataType.UINT8.equals(dataType);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // Only enumeration forms are read; other form types return false.
        if (!formType.equals(FormType.ENUMERATION)) {
            return false;
        }
        if (form instanceof EnumForm) {
            for (Object next : ((EnumForm) form).getValues()) {
                // Entries that are not Byte are skipped, and so are bytes that convert to UNKNOWN,
                // so only modes the converter recognises are offered. The method still returns
                // true when nothing was added or the form is not an EnumForm.
                if (next instanceof Byte) {
                    LiveViewSelector liveViewSelector = LiveViewSelectorConverter.toLiveViewSelector(((Byte) next).byteValue());
                    if (!LiveViewSelector.UNKNOWN.equals(liveViewSelector)) {
                        addPendingValue(liveViewSelector);
                    }
                }
            }
        }
        return true;
    }
}
