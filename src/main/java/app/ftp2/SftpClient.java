/*
 * Runs SFTP operations over JSch by overriding methods of m5_2: d connects with retries, b uploads
 * a file after making sure its remote parent directories exist, a deletes a remote file, e renames
 * a batch of files and c reports the connection state. disconnect closes the channel and session,
 * f cancels a connect and drops the session, and g sets a flag that makes b fail and stops d's
 * retries. All state lives in one SftpSessionTabs object: tabLayout holds the JSch instance,
 * session the SSH session, channel the sftp channel, closed the cancel mark and adapter the flag
 * set by g. a, b and e return NOT_CONNECTED up front when the holder reports no connection, so d
 * must succeed before they can do anything.
 */
package app.ftp2;

import app.camera.tabs.SftpSessionTabs;
import app.ftp2.events.FtpConnectionEvent;
import app.ftp2.events.FtpEventListener;

import android.util.Pair;

import com.google.android.gms.internal.mlkit_vision_face_bundled.m5_2;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.belvelia.snapbridge.cmru.ftpclient.FtpController;
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient;
import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;


public final class SftpClient extends m5_2 {
    public final SftpSessionTabs session;

    /**
     * Starts with a fresh JSch and an unconnected ChannelSftp but no SSH session, so channel is
     * non-null while session stays null until d runs; closed and adapter both start false.
     */
    public SftpClient() {
        SftpSessionTabs sftpSessionTabs = new SftpSessionTabs();
        sftpSessionTabs.tabLayout = new JSch();
        sftpSessionTabs.session = null;
        sftpSessionTabs.channel = new ChannelSftp();
        sftpSessionTabs.closed = false;
        sftpSessionTabs.adapter = Boolean.FALSE;
        this.session = sftpSessionTabs;
    }

    @Override
    public final FtpController.ResultCode a(String path) {
        SftpSessionTabs session = this.session;
        if (!session.isConnected()) {
            return FtpController.ResultCode.NOT_CONNECTED;
        }
        // Deletes only when checkExists reports ALREADY_EXISTS_FILE; any other answer, including a
        // missing file, counts as SUCCESS without contacting the server.
        if (session.checkExists(path) != BaseClient.ResultCode.ALREADY_EXISTS_FILE) {
            return FtpController.ResultCode.SUCCESS;
        }
        BaseClient.ResultCode resultCode = BaseClient.ResultCode.ERROR;
        // If rm fails, the code stays ERROR, which is passed through m5_2.h to form the returned
        // code.
        try {
            ((ChannelSftp) session.channel).rm(path);
            resultCode = BaseClient.ResultCode.SUCCESS;
        } catch (SftpException ignored) {
        }
        return m5_2.h(resultCode);
    }

    @Override
    public final FtpController.ResultCode b(String localFile, String serverFile, Boolean overwrite, FtpEventListener ftpEventListener) {
        SftpSessionTabs session = this.session;
        if (!session.isConnected()) {
            return FtpController.ResultCode.NOT_CONNECTED;
        }
        BaseClient.ResultCode resultCode;
        int uploadRetryCount = 0;
        // If g has already set adapter, the whole directory phase is skipped and the upload ends
        // as UPLOAD_FAILED.
        if (!((Boolean) session.adapter).booleanValue()) {
            int retryCount = 0;
            while (true) {
                // An earlier failed pass may have disconnected the channel, so it is reopened on
                // the SSH session before each attempt; a failure to reopen is ignored here.
                if (!((ChannelSftp) session.channel).isConnected()) {
                    try {
                        Channel sftpChannel = (ChannelSftp) ((Session) session.session).openChannel("sftp");
                        session.channel = sftpChannel;
                        sftpChannel.connect(30000);
                    } catch (JSchException ignored) {
                    }
                }

                // Builds the list of directory names in serverFile: splitting "/a/b/c.jpg" on "/"
                // gives ["", "a", "b", "c.jpg"], and removing the first empty entry and the last
                // element (the file name) leaves ["a", "b"].
                String[] depList = serverFile.split("/", 0);
                ArrayList depList2 = new ArrayList(Arrays.asList(depList));
                String dividKey = "";
                depList2.remove("");
                depList2.remove(depList2.size() - 1);

                // Walk up from the target directory until an existing one is found
                BaseClient.ResultCode checkResult = BaseClient.ResultCode.ERROR;
                String path = serverFile;
                int notExistDirCount = 0;
                // Strips one trailing segment per step and lstats the result: for "/a/b/c.jpg" it
                // checks "/a/b/" and then "/a/", counting each missing directory (SftpException id
                // 2) until one exists or any other error ends the walk with
                // SERVER_DIRECTORY_CHECK_FAILED.
                for (int i = 0; i < depList2.size(); i++) {
                    path = path.substring(0, path.lastIndexOf(47));
                    try {
                        ((ChannelSftp) session.channel).lstat(path + "/");
                        checkResult = BaseClient.ResultCode.SUCCESS;
                    } catch (SftpException e) {
                        if (e.id == 2) {
                            checkResult = BaseClient.ResultCode.NOT_EXIST_DIRECTORY;
                        } else {
                            checkResult = BaseClient.ResultCode.SERVER_DIRECTORY_CHECK_FAILED;
                        }
                    }
                    if (checkResult != BaseClient.ResultCode.SUCCESS) {
                        if (checkResult == BaseClient.ResultCode.NOT_EXIST_DIRECTORY) {
                            notExistDirCount++;
                        } else {
                            checkResult.toString();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Then create the missing directories below it, unless the check itself failed
                if (checkResult != BaseClient.ResultCode.SERVER_DIRECTORY_CHECK_FAILED) {
                    // With nothing missing, the check counts as success; otherwise creation starts
                    // from the deepest existing directory, from "/" when none exist and the path
                    // is absolute, or from an empty prefix when the path is relative.
                    if (notExistDirCount != 0) {
                        String key = dividKey;
                        if (checkResult == BaseClient.ResultCode.SUCCESS) {
                            key = path + "/";
                        } else if (path.indexOf(47) == 0) {
                            key = "/";
                        }
                        for (int i2 = 0; i2 < notExistDirCount; i2++) {
                            // Appends the missing names from shallowest to deepest: with two
                            // missing under "/" it creates "/a/" and then "/a/b/", stopping at the
                            // first mkdir failure.
                            key = key + depList2.get(depList2.size() - (notExistDirCount - i2)) + "/";
                            try {
                                ((ChannelSftp) session.channel).mkdir(key);
                                checkResult = BaseClient.ResultCode.SUCCESS;
                            } catch (SftpException e) {
                                checkResult = BaseClient.ResultCode.CREATE_DIRECTORY_FAILED;
                            }
                            if (checkResult != BaseClient.ResultCode.SUCCESS) {
                                break;
                            }
                        }
                    } else {
                        checkResult = BaseClient.ResultCode.SUCCESS;
                    }
                }

                // A failed pass is retried after closing the channel and waiting one second; the
                // third failure gives CREATE_DIRECTORY_FAILED, so there are at most three passes,
                // and DIRECTORY_CHECK_RETRY_OK is reported only when a later pass succeeds.
                if (checkResult == BaseClient.ResultCode.SUCCESS) {
                    if (retryCount > 0) {
                        ftpEventListener.onEventNotify(new FtpConnectionEvent(FtpConnectionEventType.DIRECTORY_CHECK_RETRY_OK));
                    }
                    resultCode = BaseClient.ResultCode.SUCCESS;
                    break;
                }
                retryCount++;
                if (retryCount > 2) {
                    resultCode = BaseClient.ResultCode.CREATE_DIRECTORY_FAILED;
                    break;
                }
                ((ChannelSftp) session.channel).disconnect();
                // If g set the flag while the pass was running, no further retries happen.
                if (((Boolean) session.adapter).booleanValue()) {
                    resultCode = BaseClient.ResultCode.CREATE_DIRECTORY_FAILED;
                    break;
                }
                ftpEventListener.onEventNotify(new FtpConnectionEvent(FtpConnectionEventType.DIRECTORY_CHECK_RETRY));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    resultCode = BaseClient.ResultCode.CREATE_DIRECTORY_FAILED;
                    break;
                }
            }
        } else {
            resultCode = BaseClient.ResultCode.UPLOAD_FAILED;
        }
        if (resultCode != BaseClient.ResultCode.SUCCESS) {
            return m5_2.h(resultCode);
        }

        // Unless overwrite is set, the upload goes ahead only when checkExists returns
        // NOT_EXISTS_FILE; any other code, such as ALREADY_EXISTS_FILE, is mapped and returned.
        if (!overwrite.booleanValue()) {
            BaseClient.ResultCode existCheckResult = session.checkExists(serverFile);
            if (existCheckResult != BaseClient.ResultCode.NOT_EXISTS_FILE) {
                return m5_2.h(existCheckResult);
            }
        }
        // Follows the same retry shape as the directory phase: up to three put attempts one second
        // apart, reopening the channel when needed, reporting UPLOAD_RETRY before each retry and
        // UPLOAD_RETRY_OK on a late success.
        if (!((Boolean) session.adapter).booleanValue()) {
            while (true) {
                resultCode = BaseClient.ResultCode.UPLOAD_FAILED;
                if (!((ChannelSftp) session.channel).isConnected()) {
                    try {
                        Channel sftpChannel2 = (ChannelSftp) ((Session) session.session).openChannel("sftp");
                        session.channel = sftpChannel2;
                        sftpChannel2.connect(30000);
                    } catch (JSchException ignored) {
                    }
                }
                try {
                    ((ChannelSftp) session.channel).put(localFile, serverFile);
                    resultCode = BaseClient.ResultCode.SUCCESS;
                } catch (SftpException ignored) {
                }
                if (resultCode == BaseClient.ResultCode.SUCCESS) {
                    if (uploadRetryCount > 0) {
                        ftpEventListener.onEventNotify(new FtpConnectionEvent(FtpConnectionEventType.UPLOAD_RETRY_OK));
                    }
                    break;
                }
                uploadRetryCount++;
                if (uploadRetryCount > 2) {
                    break;
                }
                ((ChannelSftp) session.channel).disconnect();
                if (((Boolean) session.adapter).booleanValue()) {
                    resultCode = BaseClient.ResultCode.UPLOAD_FAILED;
                    break;
                }
                ftpEventListener.onEventNotify(new FtpConnectionEvent(FtpConnectionEventType.UPLOAD_RETRY));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // If interrupted during the wait, the loop ends with resultCode still
                    // UPLOAD_FAILED, because it is reset at the top of each pass.
                    break;
                }
            }
        } else {
            resultCode = BaseClient.ResultCode.UPLOAD_FAILED;
        }
        if (resultCode != BaseClient.ResultCode.SUCCESS) {
            return m5_2.h(resultCode);
        }
        return FtpController.ResultCode.SUCCESS;
    }

    @Override
    public final boolean c() {
        return this.session.isConnected();
    }

    @Override
    public final FtpController.ResultCode d(String host, int port, String user, String password, FtpEventListener ftpStatusEventHandler) {
        // Connects with up to three attempts; each attempt builds a new JSch session from the
        // given credentials, connects it and opens an sftp channel, each step with a 30000 ms
        // timeout.
        SftpSessionTabs session = this.session;
        BaseClient.ResultCode result;
        int retryCount = 0;
        while (true) {
            try {
                Session sessionA = ((JSch) session.tabLayout).getSession(user, host, port);
                session.session = sessionA;
                sessionA.setPassword(password);
                ((Session) session.session).setConfig("StrictHostKeyChecking", "no");
                ((Session) session.session).setTimeout(30000);
                ((Session) session.session).connect(30000);
                session.channel = (ChannelSftp) ((Session) session.session).openChannel("sftp");
                ((ChannelSftp) session.channel).connect(30000);
                result = BaseClient.ResultCode.SUCCESS;
            } catch (JSchException e) {
                // A JSch failure after f has set closed ends at once as CANCEL; otherwise the
                // third failure gives CONNECT_FAILED.
                if (session.closed) {
                    result = BaseClient.ResultCode.CANCEL;
                } else if (++retryCount > 2) {
                    result = BaseClient.ResultCode.CONNECT_FAILED;
                } else if (((Boolean) session.adapter).booleanValue()) {
                    try {
                        ChannelSftp channelSftp = (ChannelSftp) session.channel;
                        if (channelSftp != null) {
                            channelSftp.disconnect();
                        }
                        Session sshSession = (Session) session.session;
                        if (sshSession != null) {
                            sshSession.disconnect();
                        }
                        BaseClient.ResultCode result2 = BaseClient.ResultCode.SUCCESS;
                    } catch (Exception ignored) {
                    }
                    result = BaseClient.ResultCode.CONNECT_FAILED;
                } else {
                    // Before a retry, the failed session is dropped, CONNECT_RETRY is reported and
                    // the loop waits one second; a cancel requested during that wait turns the
                    // result into CANCEL.
                    Session failedSession = (Session) session.session;
                    if (failedSession != null) {
                        failedSession.disconnect();
                    }
                    ftpStatusEventHandler.onEventNotify(new FtpConnectionEvent(FtpConnectionEventType.CONNECT_RETRY));
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e2) {
                        result = BaseClient.ResultCode.CONNECT_FAILED;
                        break;
                    }
                    if (!session.closed) {
                        continue;
                    }
                    result = BaseClient.ResultCode.CANCEL;
                }
            }
            // Reached after success or after any final failure; only the continue above loops
            // again.
            break;
        }
        Objects.toString(result);
        return m5_2.h(result);
    }

    @Override
    public final FtpController.ResultCode disconnect() {
        SftpSessionTabs session = this.session;
        // Closes the channel before its SSH session and skips whichever is null, such as the
        // session when no connect has run.
        ChannelSftp channelSftp = (ChannelSftp) session.channel;
        if (channelSftp != null) {
            channelSftp.disconnect();
        }
        Session sshSession = (Session) session.session;
        if (sshSession != null) {
            sshSession.disconnect();
        }
        BaseClient.ResultCode result = BaseClient.ResultCode.SUCCESS;
        Objects.toString(result);
        return result == BaseClient.ResultCode.DISCONNECT ? FtpController.ResultCode.SUCCESS : m5_2.h(result);
    }

    @Override
    public final FtpController.ResultCode e(ArrayList renameList) {
        // Checks every pair before renaming any: each source must report ALREADY_EXISTS_FILE and
        // each target NOT_EXISTS_FILE, otherwise the first failing check is returned and nothing
        // is renamed.
        SftpSessionTabs session = this.session;
        if (!session.isConnected()) {
            return FtpController.ResultCode.NOT_CONNECTED;
        }
        Iterator it = renameList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (session.checkExists((String) pair.first) != BaseClient.ResultCode.ALREADY_EXISTS_FILE) {
                return FtpController.ResultCode.NOT_FOUND_INPUT_FILE;
            }
            BaseClient.ResultCode existCheckResult = session.checkExists((String) pair.second);
            if (existCheckResult != BaseClient.ResultCode.NOT_EXISTS_FILE) {
                return m5_2.h(existCheckResult);
            }
        }
        // The renames then run in list order; a failure returns RENAME_FAILED mapped through
        // m5_2.h, and earlier renames stay in place.
        Iterator it2 = renameList.iterator();
        while (it2.hasNext()) {
            Pair pair2 = (Pair) it2.next();
            BaseClient.ResultCode resultCode2;
            try {
                ((ChannelSftp) session.channel).rename((String) pair2.first, (String) pair2.second);
                resultCode2 = BaseClient.ResultCode.SUCCESS;
            } catch (SftpException ignored) {
                resultCode2 = BaseClient.ResultCode.RENAME_FAILED;
            }
            if (resultCode2 != BaseClient.ResultCode.SUCCESS) {
                return m5_2.h(resultCode2);
            }
        }
        return FtpController.ResultCode.SUCCESS;
    }

    @Override
    public final FtpController.ResultCode f() {
        SftpSessionTabs session = this.session;
        // closed is set first so that a connect loop in d ends with CANCEL; the session's timeout
        // is then cleared and the session dropped, with JSch errors ignored.
        session.closed = true;
        try {
            ((Session) session.session).setTimeout(0);
            ((Session) session.session).disconnect();
        } catch (JSchException ignored) {
        }
        return FtpController.ResultCode.SUCCESS;
    }

    @Override
    public final FtpController.ResultCode g() {
        // b and d both read this flag: b then skips its work or stops its retries, and d stops
        // retrying connects.
        this.session.adapter = Boolean.TRUE;
        return FtpController.ResultCode.SUCCESS;
    }
}
