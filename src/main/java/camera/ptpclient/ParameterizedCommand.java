/*
 * Operation -27358 (0x9522) with three parameters: the caller's int, the numeric code of the
 * chosen CallMode, and a trailing 0.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ParameterizedCommand extends TransactionOperation {
    @Override
    public short getOperationCode() {
        return -27358;
    }

    @Override
    public int[] getParams() {
        // For example, parameter 5 with MPF_CLASS2 sends {5, 3, 0}, and parameter 5 with
        // CAMERA_SIDE_DETERMINATION sends {5, 0, 0}.
        return new int[] {parameter, mode.getCode(), 0};
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) -27358);     // 0x9522
        return set;
    }

    private final int parameter;
    private final CallMode mode;

    public ParameterizedCommand(Connection connection, int parameter, CallMode mode) {
        super(connection);
        this.parameter = parameter;
        this.mode = mode;
    }

    /**
     * Each constant carries the number placed in the second parameter; the codes are 0, 1 and 3,
     * so 2 is never sent.
     */
    public enum CallMode {
        CAMERA_SIDE_DETERMINATION(0),   // カメラ側で判別
        MPF_CLASS1(1),                  // MPFクラス1
        MPF_CLASS2(3);                  // MPFクラス2

        private final int code;

        CallMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
