package camera.ptpclient;

/**
 * The camera cancelled the transfer of this transaction.
 */
public class IncompleteTransferResult extends TransactionResult {
    public IncompleteTransferResult(int transactionId) {
        super(transactionId);
    }
}
