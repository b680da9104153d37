package com.belvelia.snapbridge.cmru.ftpclient.base;

/**
 * The FTP and SFTP session clients report each step with one of these codes; the controllers turn
 * them into FtpController.ResultCode.
 */
public interface BaseClient {
    enum ResultCode {
        SUCCESS,
        ERROR,
        CANCEL,
        INVALID_VALUE,
        NOT_CONNECTED,
        CONNECT_FAILED,
        LOGIN_FAILED,
        SETTING_FAILED,
        LOGOUT_FAILED,
        DISCONNECT,
        DISCONNECT_FAILED,
        NOT_FOUND_INPUT_FILE,
        ALREADY_EXISTS_FILE,
        NOT_EXISTS_FILE,
        SERVER_FILE_CHECK_FAILED,
        NOT_EXIST_DIRECTORY,
        SERVER_DIRECTORY_CHECK_FAILED,
        CREATE_DIRECTORY_FAILED,
        UPLOAD_FAILED,
        RENAME_FAILED,
    }
}
