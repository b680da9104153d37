package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts or stops measuring the auto capture focus (MEASURE_AUTO_CAPTURE_FOCUS): operation 0x945D,
 * the free code of the auto capture block (0x945C sets the mode, 0x945E/0x945F read the area),
 * with the motion (1 start, 0 stop) and the direction (0 near, 1 far, as the view model numbers
 * them) as its two parameters.
 */
public class Metadata extends TransactionBase {
    private final int motion;
    private final int direction;

    public Metadata(Connection connection, int motion, int direction) {
        super(connection);
        this.motion = motion;
        this.direction = direction;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) 0x945D);
        return set;
    }

    @Override
    public PtpCommand createRequest() {
        return new TransactionOperation(getConnection()) {
            @Override
            public short getOperationCode() {
                return (short) 0x945D;
            }

            @Override
            public int[] getParams() {
                return new int[]{motion, direction};
            }
        };
    }

    /**
     * Only OK (8193) sets success.
     */
    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getCode() != 8193) {
            return;
        }
        setSuccess(true);
    }
}
