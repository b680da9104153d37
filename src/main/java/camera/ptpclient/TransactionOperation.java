/*
 * Base for requests: each construction calls conn.nextTransactionId() once and keeps that id for
 * the object's lifetime, so building a request uses up an id.
 */
package camera.ptpclient;

/**
 * トランザクションコマンドの基底クラス.<br>
 * 生成時にトランザクションIDを取得する.<br>
 */
public abstract class TransactionOperation implements PtpRequest {
    private final int transactionId;

    public TransactionOperation(Connection conn) {
        this.transactionId = conn.nextTransactionId();
    }

    @Override
    public int getTransactionId() {
        return transactionId;
    }

}
