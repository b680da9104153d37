package camera.ptpclient;

/**
 * A transfer that ended without a usable response; it releases the transaction that waits for it.
 */
public abstract class TransactionResult implements PtpEvent {
    private final int transactionId;

    protected TransactionResult(int transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionId() {
        return transactionId;
    }
}
