/*
 * Selects the capture source by sending a SetPropValueCommand with the chosen SourceType's integer
 * (CAMERA 0, HOST 1), and marks the command successful only for response code 8193.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * ソース設定用コマンド.<br>
 * 戻り：なし<br>
 *
 */
public class CaptureSourceOperation extends TransactionBase {
    private final SourceType source;

    public CaptureSourceOperation(Connection conn, SourceType type) {
        super(conn);
        this.source = type;
    }

    @Override
    public void handleResponse(PtpResponse response) {
        // Other codes return early, so success stays unset and no data is kept.
        if (response.getResponseCode() != 8193) {
            return;
        }
        /* コマンド成功 */
        setSuccess(true);
    }

    /**
     * SetPropValueコマンドを返す.<br>
     *
     * @return SetPropValueオペレーション
     */
    @Override
    public PtpCommand createRequest() {
        // A new command is built on each call, so the value sent is always that of the type given
        // to the constructor.
        return new SetPropValueCommand(this.getConnection(), this.source.getValue());
    }

    /**
     * CMRUでコールするコマンド種別の取得.<br>
     *
     * @return SetPropValueコマンドのコール種別
     */
    public static Set<Short> getCallOperationCodes() {
        return SetPropValueCommand.getCallOperationCodes();
    }


    /**
     * ソース種別.<br>
     *
     */
    public enum SourceType {
        /**
         * createRequest passes the number in parentheses through getValue, not the ordinal, so
         * reordering the constants keeps the values sent while changing a number does not.
         */
        CAMERA(0),
        HOST(1);

        private final int value;

        SourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
