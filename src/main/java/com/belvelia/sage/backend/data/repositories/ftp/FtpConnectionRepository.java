/*
 * Defines the FTP repository's progress stages, its error codes and a one-method error callback.
 * The connect and upload use-case enums in the ftp package reuse many of these constant names.
 */
package com.belvelia.sage.backend.data.repositories.ftp;

public interface FtpConnectionRepository {

    /**
     * Holds both the connect, login and disconnect stages and the upload stages. Every upload and
     * retry stage in FtpUploadImageUseCase.Progress has an equal-named constant here.
     */
    enum Progress {
        SERVER_CONNECT_START,
        SERVER_CONNECT_END,
        SERVER_LOGIN_END,
        SERVER_LOGOUT_END,
        UPLOAD_START,
        UPLOAD_END,
        SERVER_DISCONNECT_START,
        SERVER_DISCONNECT_END,
        DIRECTORY_CHECK_RETRY,
        DIRECTORY_CHECK_RETRY_OK,
        SERVER_CONNECT_RETRY,
        UPLOAD_RETRY,
        UPLOAD_RETRY_OK,
    }

    /**
     * COULT_NOT_CREATE_CONTROLLER has no equal-named constant in FtpConnectUseCase.ErrorCode,
     * which spells it COULD_NOT_CREATE_CONTROLLER, so a valueOf(name()) mapping throws
     * IllegalArgumentException for it.
     */
    enum ErrorCode {
        INVALID_FTP_SETTING,
        COULT_NOT_CREATE_CONTROLLER,
        NOT_CONNECTED,
        COULD_NOT_CONNECTED,
        COULT_NOT_DISCONNECT,
        CONNECTED_ANOTHER_SERVER,
        COULD_NOT_LOGIN,
        COULT_NOT_LOGOUT,
        COULD_NOT_UPLOAD,
        NOT_FOUND_INPUT_FILE,
        ALREADY_EXISTS_FILE,
        SERVER_FILE_CHECK_FAILED,
        SERVER_DIRECTORY_ERROR,
        CANCEL,
        ERROR,
    }

    interface ConnectionErrorListener{
        void onError(ErrorCode error);
    }

}
