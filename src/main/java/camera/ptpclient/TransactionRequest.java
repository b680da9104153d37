/*
 * Carries a caller-chosen transaction id under a fixed operation code as a PtpCommand.
 */
package camera.ptpclient;

public class TransactionRequest implements PtpCommand {
    private final int transactionId;
    public TransactionRequest(int transactionId) {
        this.transactionId = transactionId;
    }

    public short getOperationCode() {
        return 16385;
    }

    public int getTransactionId() {
        return transactionId;
    }
}
