/*
 * Sets ISO on the camera and reads which ISO values the camera offers. The direct command is
 * SetIsoCommand or SetIsoFallbackCommand, chosen from the connection's listed operation codes, and
 * on success the property code and iso go to deviceSetter. For the descriptor, it picks a property
 * code, builds a GenericPayloadTransaction with a matching payload reader, and widens every value
 * to Integer so that 16-bit and 32-bit forms look alike. A failed SetIsoCommand leads to another
 * runAction call, and a busy reply on -12108 leads to another execute call.
 */
package camera.actions;

import app.action.factories.CameraOperationTable;
import app.ptp.action.SetDevicePropAction;
import camera.ptpclient.AbstractOperationCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.IntPayloadReader;
import camera.ptpclient.PtpLog;
import camera.ptpclient.SetIsoCommand;
import camera.ptpclient.SetIsoFallbackCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SetIsoAction extends SetDevicePropAction {

    public final ExposureCompensationListener deviceSetter;

    /**
     * 0 means the ISO is unset, so isParamValid rejects the action until a nonzero ISO is
     * assigned.
     */
    public int iso = 0;

    public final boolean isParamValid() {
        return this.iso != 0;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        short propCode;
        // Each command type reports its own property code, so deviceSetter receives the code that
        // was actually written along with the requested iso.
        if (transaction instanceof SetIsoCommand) {
            propCode = ((SetIsoCommand) transaction).getDevicePropCode();
            this.deviceSetter.set(propCode, Integer.valueOf(this.iso));
        } else if (transaction instanceof SetIsoFallbackCommand) {
            propCode = ((SetIsoFallbackCommand) transaction).getDevicePropCode();
            this.deviceSetter.set(propCode, Integer.valueOf(this.iso));
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        Set operationCodes = AbstractOperationCommand.getCallOperationCodes();
        // the fallback command is used when code -12108 is listed
        return !this.connection.containsCode(operationCodes, (short) -12108) ? new SetIsoCommand(connection, this.iso) : new SetIsoFallbackCommand(connection, this.iso);
    }

    @Override
    public final boolean handleCommandError(TransactionBase transaction) {
        super.handleCommandError(transaction);
        return (transaction instanceof SetIsoCommand) && runAction();
    }

    @Override
    public final short getPropCode() {
        // The operation codes from both command classes are merged. The method returns -12108 when
        // neither lists it and 20495 when it is listed.
        Set hashSet = new HashSet();
        hashSet.addAll(GenericPayloadTransaction.getCallOperationCodes());
        hashSet.addAll(AbstractOperationCommand.getCallOperationCodes());
        return !this.connection.containsCode(hashSet, (short) -12108) ? (short) -12108 : (short) 20495;
    }

    @Override
    public final Object createDefaultValue() {
        return Integer.valueOf(0);
    }

    public SetIsoAction(CameraOperationTable operationTable, ExposureCompensationListener deviceSetter) {
        super(operationTable);
        this.deviceSetter = deviceSetter;
    }

    @Override
    public final String getTag() {
        return "SetIsoAction";
    }

    @Override
    public final GenericPayloadTransaction createCommand(Connection connection, short s) {
        Class readerClass;
        // Each property code has its own payload reader: -12108 uses IntPayloadReader and 20495
        // uses ShortPayloadReader. Any other code logs and returns null, and so does an exception
        // while constructing the transaction.
        switch (s) {
            case -12108:
                readerClass = IntPayloadReader.class;
                break;
            case 20495:
                readerClass = ShortPayloadReader.class;
                break;
            default:
                PtpLog.log("SetIsoAction", "coding error");
                return null;
        }
        try {
            return new GenericPayloadTransaction(connection, s, readerClass);
        } catch (Exception e) {
            PtpLog.log("SetIsoAction", "program error", e);
            return null;
        }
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
        // Integers pass through unchanged. Shorts are masked to their unsigned 16-bit value, so
        // (short) -1 becomes 65535 rather than -1, and objects of any other type become 0.
        return obj instanceof Short ? Integer.valueOf(((Short) obj).shortValue() & 65535) : Integer.valueOf(0);
    }

    @Override
    public final boolean applyData(FormType formType, Form form) {
        // Only enumeration forms are accepted. For them the method returns true even when the form
        // is not an EnumForm and nothing is added; other form types return false.
        if (formType.equals(FormType.ENUMERATION)) {
            if (form instanceof EnumForm) {
                Iterator it = ((EnumForm) form).getValues().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof Integer) {
                        addPendingValue(Integer.valueOf(((Integer) next).intValue()));
                    } else if (next instanceof Short) {
                        // Uses the same unsigned widening as convertData, so a listed short of
                        // -32768 is offered as 32768.
                        addPendingValue(Integer.valueOf(((Short) next).shortValue() & 65535));
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleBusyResponse(GenericPayloadTransaction genericPayloadTransaction) {
        super.handleBusyResponse(genericPayloadTransaction);
        // After the base class handles the busy reply, only a transaction whose code is -12108
        // calls execute(), and its result is returned. Any other code returns false.
        return genericPayloadTransaction.getOperationCode5() == -12108 ? execute() : false;
    }
}
