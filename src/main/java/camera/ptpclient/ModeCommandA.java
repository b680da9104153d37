/*
 * Turns the start/stop action and view angle into their integer codes and passes them, with the
 * frame count, as the three parameters of TripleArgCommand. Only response code 8193 marks success.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * Sends a start or stop action together with a view angle and a count.
 * Delegates encoding to {@link TripleArgCommand}.
 */
public class ModeCommandA extends TransactionBase {
    private StartStopMode action;
    /**
     * Sent unchanged as the third parameter, with no range check.
     */
    private int frames;
    private ViewAngle viewAngle;

    /**
     * Sent as the first parameter, where STOP is 0 and START is 1.
     */
    public enum StartStopMode {
        STOP(0),
        START(1);

        private final int code;

        StartStopMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Sent as the second parameter, where UNKNOWN is 0, WIDE is 1 and TELE is 2.
     */
    public enum ViewAngle {
        UNKNOWN(0),
        WIDE(1),
        TELE(2);

        private final int code;

        ViewAngle(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public ModeCommandA(Connection connection, StartStopMode action, ViewAngle viewAngle, int frames) {
        super(connection);
        this.action = action;
        this.viewAngle = viewAngle;
        this.frames = frames;
    }

    @Override
    public PtpCommand createRequest() {
        // A null action or view angle throws NullPointerException here, when the request is built,
        // not in the constructor.
        return new TripleArgCommand(getConnection(), this.action.getCode(), this.viewAngle.getCode(), this.frames);
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193) {
            return;
        }
        setSuccess(true);
    }

    /**
     * Delegates so the reported codes match the request built above.
     */
    public static Set<Short> getCallOperationCodes() {
        return TripleArgCommand.getCallOperationCodes();
    }
}
