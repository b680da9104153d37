/*
 * Sends one exposure control operation to the camera: a TransactionOperation with a fixed
 * operation code whose single parameter is the code of the chosen ExposureAction.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ExposureControl extends TransactionOperation {
    private final ExposureAction action;

    public ExposureControl(Connection connection, ExposureAction action) {
        super(connection);
        this.action = action;
    }

    /**
     * @return the operation codes this command sends
     */
    public static Set<Short> getCallOperationCodes() {
        // Builds a new set on each call, holding only the code that getOperationCode returns, so
        // the two must be changed together.
        Set<Short> codes = new HashSet<>();
        codes.add((short) -27360);
        return codes;
    }

    @Override
    public short getOperationCode() {
        return -27360;
    }

    @Override
    public int[] getParams() {
        // START sends 0x11 and STOP sends 0x22 as the only request parameter.
        return new int[]{this.action.getCode()};
    }

    public enum ExposureAction {
        START(0x11),
        STOP(0x22);

        private final int code;

        ExposureAction(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
