/*
 * Writes the Active D-Lighting setting and also describes that device property so its allowed
 * values can be listed. createCommand converts activeDLighting to a 16-bit code for a
 * SetActiveDLightingTransaction. The remaining overrides tell the base GetDevicePropDescAction
 * which property it handles, which data type to accept, how to turn an enumeration of codes into
 * pending values, what the fallback value is, and how to decode a read value.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ActiveDLightingConverter;
import camera.ptpclient.Connection;
import camera.ptpclient.SetActiveDLightingTransaction;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;

public final class SetActiveDLightingAction
    extends GetDevicePropDescAction {

    /**
     * Must hold a value other than UNKNOWN before createCommand runs.
     */
    public ActiveDLighting activeDLighting;

    public SetActiveDLightingAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        // UNKNOWN is the only rejected value. It is also what createDefaultValue returns, so a
        // concrete setting has to be chosen before a set can go ahead.
        return !ActiveDLighting.UNKNOWN.equals(this.activeDLighting);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        short code = ActiveDLightingConverter.toCode(this.activeDLighting);
        return new SetActiveDLightingTransaction(connection, code);
    }

    @Override
    public final String getTag() {
        return "SetActiveDLightingAction";
    }


    @Override
    public final short getPropCode() {
        // Identifies the device property that the base class describes and reads.
        return (short) 0xD14E;
    }


    @Override
    public final boolean acceptsDataType(
        SyncSetDevicePropAction.DataType dataType
    ) {
        // Only UINT16 descriptions are accepted, matching the Short values that applyData and
        // parseDataset cast to.
        return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
    }

    @Override
    public final
    boolean applyData(
        ShortPropDescriptor.FormType formType,
        ShortPropDescriptor.Form form
    ) {
        // A range or any other non-enumeration form returns false without adding values.
        if (!formType.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            return false;
        }

        if (form instanceof ShortPropDescriptor.EnumForm) {
            ShortPropDescriptor.EnumForm enumeration = (ShortPropDescriptor.EnumForm) form;

            for (Object valueObject : enumeration.getValues()) {
                // Entries that are not Short are skipped. Codes that convert to UNKNOWN are
                // dropped too, so only recognised settings become pending values.
                if (valueObject instanceof Short) {
                    short code = (Short) valueObject;
                    ActiveDLighting dlighting =
                        ActiveDLightingConverter.fromCode(code);

                    if (!ActiveDLighting.UNKNOWN.equals(dlighting)) {
                        addPendingValue(dlighting);
                    }
                }
            }
        }

        // Returns true once the form type is ENUMERATION, even when no values were added.
        return true;
    }

    @Override
    public final Object createDefaultValue() {
        return ActiveDLighting.UNKNOWN;
    }

    @Override
    public final Object parseDataset(Object dataset) {
        // The dataset is cast to Short, so it must hold a Short value.
        return ActiveDLightingConverter.fromCode((Short) dataset);
    }

    @Override
    public final Class<?> getDatasetClass() {
        return ShortPayloadReader.class;
    }
}
