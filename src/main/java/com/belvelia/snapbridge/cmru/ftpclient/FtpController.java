/*
 * Declares the contract for an FTP or SFTP client that connects, changes directory, uploads one
 * file or a list of files, cancels and disconnects. Each operation reports its outcome as a
 * ResultCode instead of throwing, so callers branch on the returned value.
 */
package com.belvelia.snapbridge.cmru.ftpclient;

import android.util.Pair;

import java.util.ArrayList;

public interface FtpController {
    public enum FileType {
        BINARY(2),
        ASCII(0);

        FileType(int i) {
        }
    }

    public enum CommunicateMode {
        PASSIVE,
        ACTIVE;
    }

    public enum FtpProtocolType {
        FTP,
        SFTP;
    }

    /**
     * Most values name the step that failed, such as LOGIN_FAILED or UPLOAD_FAILED, so a caller
     * can tell which stage went wrong without an exception.
     */
    public enum ResultCode {
        SUCCESS,
        DISCONNECT,
        INVALID_VALUE,
        NOT_FOUND_INPUT_FILE,
        NOT_CONNECTED,
        ALREADY_EXISTS_FILE,
        SERVER_FILE_CHECK_FAILED,
        SERVER_DIRECTORY_ERROR,
        UPLOAD_FAILED,
        RENAME_FAILED,
        LOGIN_FAILED,
        LOGOUT_FAILED,
        CONNECT_FAILED,
        DISCONNECT_FAILED,
        SET_FILE_TYPE_FAILED,
        SET_COMMUNICATE_MODE_FAILED,
        ERROR,
        CANCEL;

        ResultCode() {
        }
    }

    ResultCode disconnect();

    ResultCode changeDirectory(String path);

    ResultCode uploadFile(String localPath, String remotePath);

    boolean isConnected();

    ResultCode connect(String host, int port, String user, String password);

    ResultCode cancel();

    ResultCode uploadFiles(ArrayList<Pair<String, String>> files);
}
