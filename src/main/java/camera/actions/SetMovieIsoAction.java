/*
 * Handles movie ISO. The direct SetMovieIsoCommand carries 0, and on success deviceSetter receives
 * its property code with Integer 0; a failed SetMovieIsoCommand calls runAction again. For the
 * descriptor, a GenericPayloadTransaction is built only for -11862, read with IntPayloadReader,
 * and 16-bit and 32-bit values are widened to Integer so both look alike.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.SetDevicePropAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.IntPayloadReader;
import camera.ptpclient.PtpLog;
import camera.ptpclient.SetMovieIsoCommand;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import java.util.Iterator;

public final class SetMovieIsoAction extends SetDevicePropAction {

    public final ExposureCompensationListener deviceSetter;

    public SetMovieIsoAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final boolean handleCommandError(TransactionBase transaction) {
        super.handleCommandError(transaction);
        // After the base class handles the error, only a failed SetMovieIsoCommand calls runAction
        // again, and its result is returned. Other transactions return false.
        return (transaction instanceof SetMovieIsoCommand) && runAction();
    }

    @Override
    public final String getTag() {
        return "SetMovieIsoAction";
    }

    @Override
    public final GenericPayloadTransaction createCommand(Connection connection, short s) {
        Class readerClass;
        // -11862, the same code getPropCode returns, is the only code with a reader. Any other
        // code logs and returns null, and so does an exception while building the transaction.
        switch (s) {
            case -11862:
                readerClass = IntPayloadReader.class;
                break;
            default:
                PtpLog.log("SetMovieIsoAction", "coding error");
                return null;
        }
        try {
            return new GenericPayloadTransaction(connection, s, readerClass);
        } catch (Exception e) {
            PtpLog.log("SetMovieIsoAction", "program error", e);
            return null;
        }
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new SetMovieIsoCommand(connection, 0);
    }

    @Override
    public final boolean isParamValid() {
        return false;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        if (transaction instanceof SetMovieIsoCommand) {
            this.deviceSetter.set(((SetMovieIsoCommand) transaction).getDevicePropCode(), Integer.valueOf(0));
        }
        super.onSuccess(transaction);
    }

    @Override
    public final short getPropCode() {
        return -11862;
    }

    @Override
    public final Object createDefaultValue() {
        return Integer.valueOf(0);
    }

    @Override
    public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType) {
        return SyncSetDevicePropAction.DataType.UINT32.equals(dataType) || SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
    }

    @Override
    public final Object convertData(Object obj) {
        if (obj instanceof Integer) {
            return Integer.valueOf(((Integer) obj).intValue());
        }
        // Integers pass through unchanged. A Short is masked to unsigned 16 bits, so (short) -100
        // becomes 65436, and any other type becomes 0.
        return obj instanceof Short ? Integer.valueOf(((Short) obj).shortValue() & 65535) : Integer.valueOf(0);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // Integer entries are added as they are, and Short entries get the same unsigned widening
        // as convertData. Enumeration forms return true even with no EnumForm or no usable
        // entries, and other form types return false.
        if (formType.equals(FormType.ENUMERATION)) {
            if (form instanceof EnumForm) {
                Iterator it = ((EnumForm) form).getValues().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof Integer) {
                        addPendingValue(Integer.valueOf(((Integer) next).intValue()));
                    } else if (next instanceof Short) {
                        addPendingValue(Integer.valueOf(((Short) next).shortValue() & 65535));
                    }
                }
            }
            return true;
        }
        return false;
    }
}
