package com.belvelia.sage.backend.domain.usecases.ftp;

public interface FtpConnectUseCase {

    /**
     * INVALID_VALUE has no counterpart in the repository Progress, and the upload stages are left
     * out.
     */
    enum Progress {
        /** サーバー接続開始*/
        SERVER_CONNECT_START,

        /** サーバー接続完了*/
        SERVER_CONNECT_END,

        /** サーバー認証成功*/
        SERVER_LOGIN_END,

        /** サーバーログアウト完了*/
        SERVER_LOGOUT_END,

        /** 無効値 */
        INVALID_VALUE,

        SERVER_DISCONNECT_START,

        SERVER_DISCONNECT_END,

        SERVER_CONNECT_RETRY,
    }

    /**
     * COULD_NOT_CREATE_CONTROLLER is spelled differently from the repository's matching constant,
     * so valueOf cannot map between them.
     */
    enum ErrorCode {
        /** 無効なFTP接続設定 */
        INVALID_FTP_SETTING,

        /** コントローラー作成失敗 */
        COULD_NOT_CREATE_CONTROLLER,

        /** サーバー接続エラー */
        COULD_NOT_CONNECTED,

        /** サーバー認証エラー */
        COULD_NOT_LOGIN,

        /** 別サーバー接続済みエラー */
        CONNECTED_ANOTHER_SERVER,

        /** キャンセル */
        CANCEL,

        /** その他のエラー */
        ERROR,
    }

    interface FtpConnectListener {

        void onError(ErrorCode error);

        void onProgress(Progress progress);

        void onConnected();
    }

}
