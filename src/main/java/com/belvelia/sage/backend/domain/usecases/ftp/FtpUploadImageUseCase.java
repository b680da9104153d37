package com.belvelia.sage.backend.domain.usecases.ftp;

public interface FtpUploadImageUseCase {
    /**
     * EDIT_PROCESS, SERVER_CONNECTED, INVALID_VALUE and CONNECT_RETRY have no counterpart in the
     * repository Progress; converting them by name throws.
     */
    enum Progress {
        /** アップロード開始*/
        UPLOAD_START,

        /** アップロード完了*/
        UPLOAD_END,

        /** 編集処理中 */
        EDIT_PROCESS,

        /** すでにサーバーに接続されている */
        SERVER_CONNECTED,

        /** 無効値 */
        INVALID_VALUE,

        CONNECT_RETRY,

        DIRECTORY_CHECK_RETRY,

        DIRECTORY_CHECK_RETRY_OK,

        UPLOAD_RETRY,

        UPLOAD_RETRY_OK,
    }

    /**
     * All eight names also exist in the repository ErrorCode, so converting them there by name
     * succeeds.
     */
    enum ErrorCode {
        /** FTPサーバーに接続されていない */
        NOT_CONNECTED,

        /** アップロードに失敗 */
        COULD_NOT_UPLOAD,

        /** 入力ファイルが見つからない */
        NOT_FOUND_INPUT_FILE,

        /** 既に同じファイルが存在する */
        ALREADY_EXISTS_FILE,

        /** サーバーでファイルチェックに失敗 */
        SERVER_FILE_CHECK_FAILED,

        /** サーバーのディレクトリエラー */
        SERVER_DIRECTORY_ERROR,

        /** 認証エラー */
        COULD_NOT_LOGIN,

        /** その他のエラー */
        ERROR,
    }

    interface FtpUploadListener {

        void onProgress(Progress progress);

        void onError(ErrorCode error);
    }
}
