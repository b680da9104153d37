/*
 * Asks the camera for its vendor operation codes or vendor property codes and records them on the
 * shared CameraSession. codeType picks the query mode in createCommand. onSuccess sorts the
 * returned codes by width into the session's 16-bit and extended sets while holding the session
 * lock. It then calls notifySettingChanges and finishes with the base success handling.
 */
package camera.actions;


import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.VendorCodesCommand;

public final class GetVendorCodesAction
    extends PtpCommandAction {
    /**
     * Which vendor codes to read: operation codes or device property codes.
     */
    public enum CodeType {
        OPERATION,
        PROPERTY
    }


    /**
     * Must be set before createCommand runs, because isParamValid does not check it.
     */
    public CodeType codeType;

    public GetVendorCodesAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // The choice is made by ordinal: OPERATION (ordinal 0) selects OPERATION mode, and
        // PROPERTY, the only other constant, selects PROPERTY mode.
        VendorCodesCommand.CommandMode mode =
            this.codeType.ordinal() != 0
                ? VendorCodesCommand.CommandMode.PROPERTY
                : VendorCodesCommand.CommandMode.OPERATION;
        return new VendorCodesCommand(connection, mode);
    }

    @Override
    public final String getTag() {
        return "GetVendorCodesAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof VendorCodesCommand) {
            VendorCodesCommand vendorCodes = (VendorCodesCommand) command;

            // 16-bit codes and wider codes are kept in separate sets
            if (vendorCodes.getMode() == VendorCodesCommand.CommandMode.OPERATION) {
                CameraSession session = this.connection;
                int[] codes = vendorCodes.getVendorCodes();
                // Holds the session's monitor while adding, so other code that synchronizes on the
                // same session does not see the sets half filled.
                synchronized (session) {
                    for (int code : codes) {
                        // A code fits in 16 bits when no bit above the low 16 is set. For example,
                        // 0x9201 is stored in operationCodes as a short with the same bits, while
                        // 0x19201 goes to extendedOperationCodes as an int.
                        if ((code & ~0xffff) == 0) {
                            session.operationCodes.add((short) code);
                        } else {
                            session.extendedOperationCodes.add(code);
                        }
                    }
                }
            } else {
                CameraSession session = this.connection;
                int[] codes = vendorCodes.getVendorCodes();
                synchronized (session) {
                    for (int code : codes) {
                        // Same width split as the operation branch, applied to property codes.
                        if ((code & ~0xffff) == 0) {
                            session.propertyCodes.add((short) code);
                        } else {
                            session.extendedPropertyCodes.add(code);
                        }
                    }
                }
            }

            // Called once per response, after either branch has filled its sets, with a null
            // argument.
            this.connection.notifySettingChanges(null);
        }
        
        super.onSuccess(command);
    }
}
