package com.google.android.gms.internal.mlkit_vision_face_bundled;

import app.ftp2.events.FtpEventListener;

import com.belvelia.snapbridge.cmru.ftpclient.FtpController;
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient;

import java.util.ArrayList;

/**
 * The app's FTP/SFTP session controller (the minifier put it under this name): FtpSessionController
 * and SftpClient implement it, FtpUploader drives it.
 */
public abstract class m5_2 {
    /** Deletes a remote file if it exists. */
    public abstract FtpController.ResultCode a(String path);

    /** Uploads localPath to remotePath, creating missing folders; overwrite false refuses a taken name. */
    public abstract FtpController.ResultCode b(String localPath, String remotePath, Boolean overwrite, FtpEventListener listener);

    public abstract boolean c();

    public abstract FtpController.ResultCode d(String host, int port, String user, String password, FtpEventListener handler);

    public abstract FtpController.ResultCode disconnect();

    /** Renames each pair (first to second). */
    public abstract FtpController.ResultCode e(ArrayList renameList);

    /** Cancels: closes the connection and makes a running connect end with CANCEL. */
    public abstract FtpController.ResultCode f();

    /** Aborts: no further retries or uploads. */
    public abstract FtpController.ResultCode g();

    /** Maps a session step's code to the controller's result code of the same meaning. */
    public static FtpController.ResultCode h(BaseClient.ResultCode code) {
        switch (code) {
            case SUCCESS: return FtpController.ResultCode.SUCCESS;
            case CANCEL: return FtpController.ResultCode.CANCEL;
            case INVALID_VALUE: return FtpController.ResultCode.INVALID_VALUE;
            case NOT_CONNECTED: return FtpController.ResultCode.NOT_CONNECTED;
            case CONNECT_FAILED: return FtpController.ResultCode.CONNECT_FAILED;
            case LOGIN_FAILED: return FtpController.ResultCode.LOGIN_FAILED;
            case SETTING_FAILED: return FtpController.ResultCode.SET_FILE_TYPE_FAILED;
            case LOGOUT_FAILED: return FtpController.ResultCode.LOGOUT_FAILED;
            case DISCONNECT: return FtpController.ResultCode.DISCONNECT;
            case DISCONNECT_FAILED: return FtpController.ResultCode.DISCONNECT_FAILED;
            case NOT_FOUND_INPUT_FILE: return FtpController.ResultCode.NOT_FOUND_INPUT_FILE;
            case ALREADY_EXISTS_FILE: return FtpController.ResultCode.ALREADY_EXISTS_FILE;
            case SERVER_FILE_CHECK_FAILED: return FtpController.ResultCode.SERVER_FILE_CHECK_FAILED;
            case NOT_EXIST_DIRECTORY:
            case SERVER_DIRECTORY_CHECK_FAILED:
            case CREATE_DIRECTORY_FAILED: return FtpController.ResultCode.SERVER_DIRECTORY_ERROR;
            case UPLOAD_FAILED: return FtpController.ResultCode.UPLOAD_FAILED;
            case RENAME_FAILED: return FtpController.ResultCode.RENAME_FAILED;
            default: return FtpController.ResultCode.ERROR;
        }
    }
}
