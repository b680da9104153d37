package camera.ptpclient;

/**
 * A received packet could not be read.
 */
public class ErrorResult extends TransactionResult {
    public ErrorResult(int transactionId) {
        super(transactionId);
    }
}
