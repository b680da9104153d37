/*
 * Builds a TwoParamOperation from the release mode code and the media target code. It keeps that
 * request under the object's lock and treats only response code 8193 as success.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * Sends a release request for the given release mode and media target.
 *
 * <p>Delegates to {@link TwoParamOperation} after wrapping the enum codes. The
 * {@link #getTransactionId} method exposes the transaction id of the last created request.
 */
public class ReleaseCommand extends TransactionBase {
    /**
     * Null until createRequest runs. Each call replaces it, so getTransactionId reflects the most
     * recent request.
     */
    private TransactionOperation activeCommand = null;
    private final ReleaseMode mode;
    private final MediaTarget target;

    /**
     * Passed after the mode code, where CARD is 0, SDRAM is 1 and CARD_AND_SDRAM is 2.
     */
    public enum MediaTarget {
        CARD(0),
        SDRAM(1),
        CARD_AND_SDRAM(2);

        private final int code;

        MediaTarget(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum ReleaseMode {
        /**
         * Negative codes are passed as signed ints, so AF_FOCUS_RELEASE sends -2 and
         * NORMAL_RELEASE sends -1.
         */
        AF_FOCUS_RELEASE(-2),
        NORMAL_RELEASE(-1),
        PRESET_RELEASE1(1),
        PRESET_RELEASE2(2),
        PRESET_RELEASE3(3),
        PRESET_RELEASE4(4),
        PRESET_RELEASE5(5),
        PRESET_RELEASE6(6),
        DUST_REFERENCE_RELEASE(16);

        private final int code;

        ReleaseMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public ReleaseCommand(Connection connection, ReleaseMode mode2, MediaTarget target2) {
        super(connection);
        this.mode = mode2;
        this.target = target2;
    }

    @Override
    public synchronized PtpCommand createRequest() {
        TwoParamOperation twoParamOperation;
        twoParamOperation = new TwoParamOperation(getConnection(), this.mode.getCode(), this.target.getCode());
        this.activeCommand = twoParamOperation;
        return twoParamOperation;
    }

    public synchronized int getTransactionId() {
        TransactionOperation transactionOperation = this.activeCommand;
        // Returns 0 before the first createRequest call.
        if (transactionOperation != null) {
            return transactionOperation.getTransactionId();
        }
        return 0;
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
     * Delegates so the reported codes match the request built in createRequest.
     */
    public static Set<Short> getCallOperationCodes() {
        return TwoParamOperation.getCallOperationCodes();
    }
}
