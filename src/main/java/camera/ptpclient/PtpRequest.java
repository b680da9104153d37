package camera.ptpclient;

public interface PtpRequest extends PtpCommand{

    /**
     * 操作コードを取得します.
     *
     * @return 操作コード
     */
    short getOperationCode();

    /**
     * トランザクションIDを取得します.
     *
     * @return トランザクションID
     */
    int getTransactionId();

    /**
     * 固有パラメータを取得します.
     *
     * @return 固有パラメータ
     */
    int[] getParams();
}
