/*
 * Sets the movie f-number from the fNumber field through SetMovieFnumberCommand and lists the
 * values the camera offers. It is built from a CameraSession and does not override onSuccess, so
 * no listener is told about a successful write. For the descriptor, 16-bit values are read with
 * ShortPayloadReader, and each Short of an enumeration form is offered.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.SetMovieFnumberCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

public final class SetMovieFnumberAction extends GetDevicePropDescAction {
    /**
     * Sent as it is. It stays 0 if never assigned, and isParamValid accepts any value, 0 included.
     */
    public short fNumber;

    @Override
    public final String getTag() {
        return "SetMovieFnumberAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetMovieFnumberCommand(connection, this.fNumber);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final short getPropCode() {
        return (short) -11863;
    }

    @Override
    public final Object createDefaultValue() {
        return Short.valueOf((short) 0);
    }

    @Override
    public final Class getDatasetClass() {
        return ShortPayloadReader.class;
    }

    @Override
    public final Object parseDataset(Object obj) {
        return (Short) obj;
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        // Only UINT16 is accepted. Because dataType is the receiver of equals, a null argument
        // throws instead of returning false.
        return dataType.equals(SyncSetDevicePropAction.DataType.UINT16);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // Forms that are not enumerations return false. Shorts are offered without unsigned
        // widening, and true is returned even if none were added.
        if (!formType.equals(FormType.ENUMERATION)) {
            return false;
        }
        if (form instanceof EnumForm) {
            for (Object next : ((EnumForm) form).getValues()) {
                if (next instanceof Short) {
                    addPendingValue((Short) next);
                }
            }
        }
        return true;
    }

    public SetMovieFnumberAction(CameraSession session) {
        super(session);
    }
}
