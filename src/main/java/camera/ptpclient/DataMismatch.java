package camera.ptpclient;

/**
 * Data of another transaction arrived while one was being received.
 */
public class DataMismatch extends TransactionResult {
    private final int afterTransactionId;

    public DataMismatch(int beforeTransactionId, int afterTransactionId) {
        super(beforeTransactionId);
        this.afterTransactionId = afterTransactionId;
    }

    public int getBeforeTransactionId() {
        return getTransactionId();
    }

    public int getAfterTransactionId() {
        return afterTransactionId;
    }
}
