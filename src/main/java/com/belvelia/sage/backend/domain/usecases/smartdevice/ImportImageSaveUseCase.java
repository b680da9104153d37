/*
 * Lists the error codes for saving imported images.
 */
package com.belvelia.sage.backend.domain.usecases.smartdevice;

public interface ImportImageSaveUseCase {

    /**
     * These twenty-two constants match the first twenty-two of
     * CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode by name and position. So both
     * valueOf(name()) and ordinal mapping into that enum hold for every constant; the reverse
     * fails for IMPORT_LIMIT and DOWNLOAD_ALREADY.
     */
    enum ImportErrorCode {
        /**
         * Ordinal 0, and the only constant here with no description.
         */
        CANCEL,
        /**カメラとの通信失敗*/
        FAILED_COMMUNICATION_TO_CAMERA,
        /**BT周りでエラー*/
        DISABLED_BLUETOOTH,
        /**リコネクションに失敗*/
        FAILED_RECONNECTION,
        /**セッションが開始されていない*/
        SESSION_NOT_OPEN,
        /**リクエストに対して、レスポンスが不正*/
        INVALID_TRANSACTION_ID,
        /**転送失敗*/
        INCOMPLETE_TRANSFER,
        /**撮像したファイルの取得リクエストに失敗*/
        FAILED_RETRY_RECEIVE,
        /**撮像したファイルのオブジェクト情報の取得に失敗*/
        FAILED_IMAGE_DETAIL,
        /**オブジェクトハンドルが不正*/
        INVALID_OBJECT_HANDLE,
        /**十分な容量が無い*/
        NOT_ENOUGH_STORAGE,
        /**ストレージが利用できない*/
        STORE_NOT_AVAILABLE,
        /**画像保存失敗*/
        FAILED_SAVE_IMAGE,
        /**アクセス権が無い*/
        NO_ACCESS,
        /**タイムアウト*/
        TIMEOUT,
        /**パラメータ非サポート*/
        PARAMETER_NOT_SUPPORTED,
        /**サムネイルが無い*/
        NO_THUMBNAIL_PRESENT,
        /**ファイルサイズが大きすぎる*/
        FILE_TOO_LARGE,
        /**アクセスエラー*/
        ACCESS_DENIED,
        /**非サポートアクション*/
        UNSUPPORTED_ACTION,
        /**カメラエラー*/
        CAMERA_ERROR,
        /**システムエラー*/
        SYSTEM_ERROR;

    }
}
