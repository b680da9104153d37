/*
 * Wraps an FTPClient held in client to probe the connection, check remote files, create missing
 * remote directories and upload files, retrying directory checks and uploads with one-second
 * pauses and reporting each retry through an FtpEventListener. The same class also answers
 * auto-capture mode callbacks, where client must hold an AlbumListFragment instead. Each method
 * casts client to the type it needs, so an FTP method called on a listener instance throws a
 * ClassCastException. connectionReady is read by both retry loops and by the auto-capture
 * callback, and autoCaptureEnabled only by the callback.
 */
package app.album

import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient.ResultCode
import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType
import app.ftp2.events.FtpEventListener
import app.ftp2.events.FtpConnectionEvent
import app.listener.AutoCaptureListener
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.net.ftp.FTPClient
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketException

/**
 * The FTP session of FtpSessionController: client holds the FTPClient. The same class also serves
 * as a device-id and auto-capture listener (client then holds other types): the album list's
 * answer to AutoCaptureModeTask, where client is the AlbumListFragment.
 */
class CameraFtpClient : AutoCaptureListener {
    @JvmField var client: Any? = null
    @JvmField var autoCaptureEnabled = false
    @JvmField var connectionReady = false

    /**
     * A socket failure during the root listing counts as disconnected, but any other IOException
     * still counts as connected.
     */
    fun isConnected(): Boolean = try {
        (client as FTPClient).listFiles("")
        true
    } catch (e: SocketException) {
        false
    } catch (e: IOException) {
        true
    }

    /**
     * An empty listing gives NOT_EXISTS_FILE, one or more entries give ALREADY_EXISTS_FILE, and a
     * thrown listing gives SERVER_FILE_CHECK_FAILED.
     */
    fun checkFileExists(path: String): ResultCode = try {
        if ((client as FTPClient).listFiles(path).size > 0) {
            ResultCode.ALREADY_EXISTS_FILE
        } else {
            ResultCode.NOT_EXISTS_FILE
        }
    } catch (e: IOException) {
        ResultCode.SERVER_FILE_CHECK_FAILED
    }

    fun ensureDirectory(
        path: String,
        listener: FtpEventListener
    ): ResultCode {
        var retryCount = 0
        while (true) {
            // For "/a/b/c/photo.jpg" this gives [a, b, c]: the leading empty segment is removed,
            // and the last segment is dropped as the file name.
            val dirs = path.split("/").dropLastWhile { it.isEmpty() }.toMutableList()
            var createPath = ""
            dirs.remove("")
            dirs.removeAt(dirs.size - 1)
            var code = ResultCode.ERROR
            var depth = 0
            var checkPath = path
            var failed = false

            // Walk up the path until an existing directory is found
            while (depth < dirs.size) {
                // Each pass strips one trailing segment and looks for the result in its parent's
                // listing. depth counts the missing levels, so for the example depth 1 means
                // /a/b/c is missing but /a/b exists.
                checkPath = checkPath.substring(0, checkPath.lastIndexOf('/'))
                code = try {
                    val lastSlash = checkPath.lastIndexOf('/')
                    // A path with no slash lists the current directory, and one directly under the
                    // root lists "/". The match below compares the whole checkPath against each
                    // returned name.
                    val names = if (lastSlash < 0) (client as FTPClient).listNames("") else {
                        if (lastSlash == 0) (client as FTPClient).listNames("/") else (client as FTPClient).listNames(checkPath.substring(0, lastSlash))
                    }

                    var found = false
                    // A folder the server cannot list (a missing one) gives null: nothing found.
                    for (name in names.orEmpty()) {
                        if (checkPath == name) {
                            found = true
                            break
                        }
                    }
                    if (found) ResultCode.SUCCESS else ResultCode.NOT_EXIST_DIRECTORY
                } catch (e: IOException) {
                    ResultCode.SERVER_DIRECTORY_CHECK_FAILED
                }

                // A missing directory moves the walk one level up, while a listing failure ends it
                // as failed without creating anything.
                if (code != ResultCode.SUCCESS) {
                    if (code == ResultCode.NOT_EXIST_DIRECTORY) {
                        depth++
                        continue
                    }
                    code.toString()
                    failed = true
                }
                break
            }

            if (!failed) {
                // Creation starts under the deepest existing directory, or at "/" when every level
                // of an absolute path was missing. For the example with nothing found, it makes
                // /a/, /a/b/ and /a/b/c/ in that order.
                if (depth != 0) {
                    if (code == ResultCode.SUCCESS) {
                        createPath = "$checkPath/"
                    } else if (checkPath.indexOf('/') == 0) {
                        createPath = "/"
                    }

                    // Create the missing directories from the top down
                    for (i in 0 until depth) {
                        createPath = createPath + dirs[dirs.size - (depth - i)] + "/"
                        code = try {
                            if ((client as FTPClient).makeDirectory(createPath)) {
                                ResultCode.SUCCESS
                            } else {
                                ResultCode.CREATE_DIRECTORY_FAILED
                            }
                        } catch (e: IOException) {
                            ResultCode.CREATE_DIRECTORY_FAILED
                        }

                        // Creation stops at the first directory that can't be made, and
                        // CREATE_DIRECTORY_FAILED goes to the retry rule.
                        if (code != ResultCode.SUCCESS) {
                            break
                        }
                    }
                } else {
                    code = ResultCode.SUCCESS
                }
            }

            if (code == ResultCode.SUCCESS) {
                if (retryCount > 0) {
                    listener.onEventNotify(FtpConnectionEvent(FtpConnectionEventType.DIRECTORY_CHECK_RETRY_OK))
                }
                return code
            }
            // While connectionReady is false, the whole check runs at most three times, one second
            // apart; when it is true, a failure returns at once. An interrupted sleep returns the
            // last code.
            if (++retryCount <= 2 && !connectionReady) {
                listener.onEventNotify(FtpConnectionEvent(FtpConnectionEventType.DIRECTORY_CHECK_RETRY))
                try {
                    Thread.sleep(1000L)
                    continue
                } catch (e: InterruptedException) {
                }
            }
            return code
        }
    }

    fun uploadFile(localPath: String, remotePath: String, listener: FtpEventListener): ResultCode {
        var code: ResultCode
        val ftpClient = client as FTPClient
        // The timeouts are in milliseconds: 30 s to connect and 10 s for data transfers.
        ftpClient.setConnectTimeout(30000)
        ftpClient.setDataTimeout(10000)
        val localFile = File(localPath)
        if (localFile.exists() && localFile.isFile) {
            // fileSize is read once and compared with the server's listed size after each
            // successful store.
            val fileSize = localFile.length()
            var attempt = 0
            while (true) {
                val inputStream = try {
                    FileInputStream(File(localPath))
                } catch (e: FileNotFoundException) {
                    return ResultCode.NOT_FOUND_INPUT_FILE
                }

                code = try {
                    // use closes the stream on every path, including the returns made from inside
                    // the block.
                    inputStream.use { stream ->
                        if (ftpClient.storeFile(remotePath, stream)) {
                            if (attempt > 0) {
                                listener.onEventNotify(FtpConnectionEvent(FtpConnectionEventType.UPLOAD_RETRY_OK))
                            }
                            val uploadedFiles = ftpClient.listFiles(remotePath)
                            // When the listing can't confirm a single regular file, the store's
                            // own success counts as enough.
                            if ((uploadedFiles == null) || uploadedFiles.size != 1 || !uploadedFiles[0].isFile) {
                                return ResultCode.SUCCESS
                            }
                            val uploaded = uploadedFiles[0]
                            uploaded.name
                            uploaded.size
                            // Only a matching size confirms the upload; a mismatch falls through
                            // to UPLOAD_FAILED and possibly another attempt.
                            if (fileSize == uploaded.size) {
                                return ResultCode.SUCCESS
                            }
                        }
                        ResultCode.UPLOAD_FAILED
                    }
                }
                catch (se: SocketException) {
                    // A socket failure maps to NOT_CONNECTED and any other IO failure to
                    // UPLOAD_FAILED; both then go through the same retry rule.
                    ResultCode.NOT_CONNECTED
                }
                catch (e: IOException) {
                    ResultCode.UPLOAD_FAILED
                }

                // This uses the same limit as the directory check: up to three attempts one second
                // apart while connectionReady is false, and a single attempt otherwise.
                if (++attempt > 2 || connectionReady) {
                    return code
                }
                listener.onEventNotify(FtpConnectionEvent(FtpConnectionEventType.UPLOAD_RETRY))
                try {
                    Thread.sleep(1000L)
                    continue
                } catch (e: InterruptedException) {
                }
                return code
            }
        }
        // This is also reached when localPath names a directory or nothing.
        return ResultCode.NOT_FOUND_INPUT_FILE
    }

    override fun onAutoCaptureModeChanged(mode: CameraAutoCaptureMode) {
        val fragment = client as AlbumListFragment
        // The flags are read now, on the calling thread, so the coroutine uses their values as of
        // the callback even if they change before it runs.
        val enabled = autoCaptureEnabled
        val ready = connectionReady
        GlobalScope.launch {
            fragment.autoCaptureConfirmCoroutine(mode, enabled, ready)
        }
    }

    override fun onAutoCaptureModeError(errorCode: ChangeAutoCaptureModeErrorCode) {
        val fragment = client as AlbumListFragment
        // A failed mode change only schedules the fragment's delayed update.
        GlobalScope.launch {
            fragment.postDelayUpdate()
        }
    }
}
