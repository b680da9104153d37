/*
 * Uploads images and their voice files to an FTP or SFTP server, reporting progress and errors to
 * listeners. connect must run first: it checks the active network, builds a controller for the
 * configured protocol, connects it and, for plain FTP, sets passive or active mode on the
 * underlying FTPClient. uploadImage then sends one file through that shared controller, either
 * straight to its final name or, through uploadWithFallback, under a random name from
 * generateUniqueRemoteName that is then renamed, adding _1, _2 and so on when names clash. JPEGs
 * can first be aligned by alignBitmap and written to a temporary file that is deleted afterwards.
 * After its connection check, uploadImage disconnects the controller whether it finishes or fails,
 * except when it skips a voice file early.
 */
package app.backend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.util.Pair
import com.belvelia.imageprocessingandroid.imageediting.Aligner
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository
import com.belvelia.snapbridge.cmru.ftpclient.FtpController
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient
import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType
import app.device2.ConnectionConfig
import com.google.android.gms.internal.mlkit_vision_face_bundled.m5_2 as FtpSessionController
import app.ftp.FtpSessionController as PlainFtpController
import app.ftp2.events.FtpConnectionEvent as FtpStatusEvent
import kotlinx.coroutines.launch
import result.AltResult as AlignResult
import result.Success
import support.ValueHolder
import com.belvelia.imageprocessingandroid.imageediting.alignLatch
import ftp.FtpConnectionListener as FtpErrorListener
import app.ftp2.SftpClient
import storage.ImageStorageWriter
import org.apache.commons.net.ftp.FTPClient
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.CountDownLatch

class FtpUploader(
    val context: Context,
    val repository: SmartDeviceImageRepository,
    val processor: ImageStorageWriter,
) {
    /**
     * Shared by connect and all upload methods and replaced on each connect. uploadWithFallback
     * and generateUniqueRemoteName dereference it with !!, so connect must have set it first.
     */
    @JvmField var controller: FtpSessionController? = null
    @JvmField var connected: Boolean = false

    /**
     * FTPサーバに接続
     *
     * @param setting 接続情報
     * @param connectionListener 接続結果の通知先
     * @param allowMobileData Wi-Fi未接続時にモバイルデータ通信での接続を許可するか
     */
    fun connect(
        setting: ConnectionConfig,
        connectionListener: FtpConnectionListenerAdapter,
        allowMobileData: Boolean
    ) {
        val cmManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Wi-Fi is judged only from the transport of the active network. With no active network,
        // or no capabilities for it, the connection counts as not Wi-Fi.
        val activeNw = cmManager.activeNetwork
        val caps = if (activeNw != null) cmManager.getNetworkCapabilities(activeNw) else null

        val isWifiConnect = if (activeNw != null && caps != null) {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            false
        }

        if (!isWifiConnect) {
            if (!allowMobileData) {
                connectionListener.onError(FtpConnectionRepository.ErrorCode.COULD_NOT_CONNECTED)
                return
            } else {
                // モバイルデータ通信で接続できるか確認
                val cm2 = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNw2 = cm2.activeNetwork
                val caps2 = if (activeNw2 != null) cm2.getNetworkCapabilities(activeNw2) else null
                // The connection goes ahead over mobile data only when the active network uses a
                // cellular transport. Otherwise COULD_NOT_CONNECTED is reported.
                val hasCellular = caps2?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
                if (!hasCellular) {
                    connectionListener.onError(FtpConnectionRepository.ErrorCode.COULD_NOT_CONNECTED)
                    return
                }
            }
        }
        connectionListener.onProgress(FtpConnectionRepository.Progress.SERVER_CONNECT_START)

        // Only FTP and SFTP are accepted. Any other protocolType ends with INVALID_FTP_SETTING
        // before the existing controller is touched.
        val systemProtocol = when (setting.protocolType) {
            FtpController.FtpProtocolType.FTP -> FtpController.FtpProtocolType.FTP
            FtpController.FtpProtocolType.SFTP -> FtpController.FtpProtocolType.SFTP
            else -> null
        }
        if (systemProtocol == null) {
            connectionListener.onError(FtpConnectionRepository.ErrorCode.INVALID_FTP_SETTING)
            return
        }

        // A previous controller is disconnected only when its c() returns true. It is then
        // replaced by a new controller for the chosen protocol.
        controller?.let { if (it.c()) it.disconnect() }
        controller = when (systemProtocol) {
            FtpController.FtpProtocolType.FTP -> PlainFtpController()
            FtpController.FtpProtocolType.SFTP -> SftpClient()
            else -> null
        }

        val ftpController = controller
        if (ftpController == null) {
            connectionListener.onError(FtpConnectionRepository.ErrorCode.COULT_NOT_CREATE_CONTROLLER)
            return
        }

        val handler = FtpStatusEventHandler(this, connectionListener)
        val code = ftpController.d(setting.host, setting.port, setting.userName, setting.password, handler)

        // Any result other than SUCCESS is converted by toErrorCode and reported, and the new
        // controller stays in the field.
        if (code != FtpController.ResultCode.SUCCESS) {
            connectionListener.onError(toErrorCode(code))
            return
        }

        // FTPの場合は通信モード（アクティブ/パッシブ）を設定
        val v = controller
        // Only the plain FTP controller gets a mode; SFTP goes straight to onSuccess. Any
        // communicateMode other than ACTIVE falls back to PASSIVE.
        if (v is PlainFtpController) {
            val mode = when (setting.communicateMode) {
                FtpController.CommunicateMode.ACTIVE -> FtpController.CommunicateMode.ACTIVE
                else -> FtpController.CommunicateMode.PASSIVE
            }

            // The session's client is cast to the Apache Commons Net FTPClient. Its
            // enterLocalPassiveMode or enterLocalActiveMode decides which side opens data
            // connections.
            val apacheClient = v.session.client as FTPClient

            val result = when (mode) {
                FtpController.CommunicateMode.PASSIVE -> {
                    apacheClient.enterLocalPassiveMode()
                    mode.toString()
                    BaseClient.ResultCode.SUCCESS
                }
                FtpController.CommunicateMode.ACTIVE -> {
                    apacheClient.enterLocalActiveMode()
                    mode.toString()
                    BaseClient.ResultCode.SUCCESS
                }
                else -> BaseClient.ResultCode.INVALID_VALUE
            }
            com.google.android.gms.internal.mlkit_vision_face_bundled.m5_2.h(result)
        }

        // Success goes to the adapter's inner listener, while errors above go to the adapter
        // itself.
        connectionListener.listener.onSuccess()
    }

    /**
     * 画像をアップロード
     *
     * @param id 画像ID
     * @param destinationDir 送信先フォルダ
     * @param type アップロードする画像タイプ
     * @param withVoice ボイスファイルも合わせてアップロードするか
     * @param convert JPEG画像を補正・変換してからアップロードするか
     * @param saveSetting 変換後の画像を保存する際に渡す値
     * @param directUpload 一時ファイル名を経由せず送信先へ直接アップロードするか
     * @param listener 進捗・エラーの通知先
     */
    fun uploadImage(
        id: Long,
        destinationDir: String,
        type: SmartDeviceImageType,
        withVoice: Boolean,
        convert: Boolean,
        saveSetting: String,
        directUpload: Boolean,
        listener: FtpErrorListener
    ) {
        val currentController = controller
        // The connection is checked before anything else. Without a controller, or when c()
        // returns false, NOT_CONNECTED is reported and no disconnect is made.
        if (currentController == null || !currentController.c()) {
            listener.onError(FtpConnectionRepository.ErrorCode.NOT_CONNECTED)
            return
        }

        // From here on, each failure also disconnects the controller.
        val image = repository.findSummaryById(id)
        if (image == null) {
            listener.onError(FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE)
            currentController.disconnect()
            return
        }

        // ボイスは音声ステータスを確認して 書き込みしない
        val uri = image.uri
        // For WAV, a record whose image upload status is ERROR is skipped. Otherwise the voice is
        // sent only when its voice status is NORMAL or ERROR. Both skips report UPLOAD_END and
        // leave the connection open.
        if (type == SmartDeviceImageType.WAV) {
            if (image.uploadStatus == SmartDeviceImageUploadStatus.ERROR) {
                listener.onProgress(FtpConnectionRepository.Progress.UPLOAD_END)
                return
            }
            // 一度も送信していないボイスは　送信する
            if (!(image.voiceUploadStatus == SmartDeviceImageUploadStatus.NORMAL
                        || image.voiceUploadStatus == SmartDeviceImageUploadStatus.ERROR)
            ) {
                listener.onProgress(FtpConnectionRepository.Progress.UPLOAD_END)
                return
            }
        }

        // アップロード対象ファイルの存在チェック
        val filePath = when (type) {
            // ボイス
            SmartDeviceImageType.WAV -> {
                image.voicePath
            }
            else -> {
                UriPathUtils.getPathFromUri(context, uri)
            }
        }
        // The check covers voicePath for WAV and the path resolved from the image uri for every
        // other type.
        if (!UriPathUtils.fileExists(filePath)) {
            listener.onError(FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE)
            currentController.disconnect()
            return
        }

        // JPEG 画像かつ、変換処理が必要な場合は変換処理を実行
        var isComp = false
        var uploadFile: String? = filePath

        // ボイスファイルのアップロード先
        var voiceUploadFilePath: String? = null

        // Only STILL_JPEG is converted. The aligned copy is written to the app's external Pictures
        // directory under the same file name, and uploadFile then points to that copy.
        if (convert && type == SmartDeviceImageType.STILL_JPEG) {
            val fileName = UriPathUtils.getLastPathSegment(filePath)
            val saveDirPath = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName).absolutePath
            // The sequence builder serves as a block with early exits. Each failure reports its
            // own error and yields null, success yields the saved path, and firstOrNull takes that
            // one value.
            val compFilePath = sequence<String?> {
                val inStream: InputStream?
                var bitmap: Bitmap? = null
                try {
                    // The original is decoded from the content uri rather than from filePath.
                    // Opening or reading errors end the conversion with NOT_FOUND_INPUT_FILE or
                    // ERROR.
                    inStream = context.contentResolver.openInputStream(uri)
                    val bufferInstream = BufferedInputStream(inStream)
                    bitmap = BitmapFactory.decodeStream(bufferInstream)
                    inStream?.close()
                } catch (e: FileNotFoundException) {
                    listener.onError(FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE)
                    yield(null)
                    return@sequence
                } catch (e: IOException) {
                    listener.onError(FtpConnectionRepository.ErrorCode.ERROR)
                    yield(null)
                    return@sequence
                }
                // decodeStream returns null for data it cannot decode, and this is reported as
                // ERROR.
                if (bitmap == null) {
                    listener.onError(FtpConnectionRepository.ErrorCode.ERROR)
                    yield(null)
                    return@sequence
                }
                // 画像の位置補正
                val newBitmap = alignBitmap(bitmap)
                // alignBitmap blocks this thread until alignment finishes. It returns null both
                // for a failed alignment and for an interrupted wait.
                if (newBitmap == null) {
                    listener.onError(FtpConnectionRepository.ErrorCode.ERROR)
                    yield(null)
                    return@sequence
                }
                // キャッシュ/ファイル保存
                var result = false
                var isSaveCache: Boolean
                processor.cache.apply {
                    // store and save run under the cache's lock, and save is tried only after
                    // store succeeds. result stays false if either step fails.
                    synchronized(this) {
                        isSaveCache = store(newBitmap, filePath, saveDirPath)
                        if (isSaveCache) {
                            result = save(newBitmap, saveDirPath, saveSetting)
                        }
                    }
                }
                if (!result) {
                    listener.onError(FtpConnectionRepository.ErrorCode.ERROR)
                    yield(null)
                    return@sequence
                }
                yield(saveDirPath)
            }.firstOrNull()

            // A failed conversion was already reported inside the sequence, so only the disconnect
            // remains.
            if (compFilePath == null) {
                currentController.disconnect()
                return
            }
            uploadFile = compFilePath
            isComp = true
        }

        listener.onProgress(FtpConnectionRepository.Progress.UPLOAD_START)
        val voiceFilePath = image.voicePath

        if (directUpload) {
            // 送信先のファイル名で直接アップロード
            val remoteFilePath = UriPathUtils.joinPaths(destinationDir, UriPathUtils.getLastPathSegment(uploadFile))
            // The remote path joins destinationDir with the last segment of uploadFile, so a
            // converted copy is sent under the original file's name.
            val resultCode = currentController.b(uploadFile, remoteFilePath, true, EventNotifyAdapter(this, listener))
            if (resultCode != FtpController.ResultCode.SUCCESS) {
                listener.onError(toErrorCode(resultCode))
                // A converted temporary file is deleted on every failure exit, so it does not stay
                // in external storage.
                if (isComp) uploadFile?.let { File(it).delete() }
                currentController.disconnect()
                return
            }

            // ボイスファイル送信処理
            if (withVoice
                && (type == SmartDeviceImageType.STILL_JPEG || type == SmartDeviceImageType.RAW)
                && UriPathUtils.fileExists(voiceFilePath)
            ) {
                // The voice is sent only with withVoice, for STILL_JPEG or RAW, and when the voice
                // file exists. It goes to destinationDir under its own last path segment.
                val remoteVoicePath = UriPathUtils.joinPaths(destinationDir, UriPathUtils.getLastPathSegment(voiceFilePath))
                val voiceResultCode = currentController.b(voiceFilePath, remoteVoicePath, true, EventNotifyAdapter(this, listener))
                if (voiceResultCode != FtpController.ResultCode.SUCCESS) {
                    listener.onError(toErrorCode(voiceResultCode))
                } else {
                    voiceUploadFilePath = remoteVoicePath
                }
                // voiceUploadFilePath is set only on success, so null here marks a failed voice
                // upload. The image already sent is not removed from the server.
                if (voiceUploadFilePath == null) {
                    if (isComp) uploadFile?.let { File(it).delete() }
                    currentController.disconnect()
                    return
                }
            }
        } else if (!uploadWithFallback(uploadFile, destinationDir, voiceFilePath, listener, withVoice, type)) {
            // uploadWithFallback has already reported the error and disconnected, so only the
            // temporary file is removed here.
            if (isComp) uploadFile?.let { File(it).delete() }
            return
        }

        // 変換した一時ファイルの削除
        if (isComp && !uploadFile.isNullOrEmpty()) {
            // A failed delete is swallowed, so a successful upload still reports UPLOAD_END.
            try {
                val file = File(uploadFile)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                // 削除に失敗しても処理を続行
            }
        }

        listener.onProgress(FtpConnectionRepository.Progress.UPLOAD_END)
        currentController.disconnect()
    }

    /**
     * 一時ファイル名でアップロードした後、送信先のファイル名にリネーム
     *
     * @param file アップロードするファイル
     * @param destinationDir 保存先ディレクトリ（ＦＴＰサーバ格納先）
     * @param voicePath ボイスファイルのパス
     * @param progress エラーの通知先
     * @param withVoice ボイスファイルも合わせてアップロードするか
     * @param type アップロードする画像タイプ
     * @return 成功した場合 true
     */
    fun uploadWithFallback(
        file: String?,
        destinationDir: String,
        voicePath: String?,
        progress: FtpErrorListener,
        withVoice: Boolean,
        type: SmartDeviceImageType
    ): Boolean {
        // ユニーク名生成（ランダムなファイル名でFTPサーバへ上げる）
        val uniqueName = generateUniqueRemoteName(file, destinationDir, progress)
        // generateUniqueRemoteName has already reported the error, so only the disconnect is left.
        if (uniqueName == null) {
            controller!!.disconnect()
            return false
        }
        val voiceFileName: String?
        val destinationVoiceFilePath: String?

        // ボイスファイルのアップロード準備
        if (withVoice
            && (type == SmartDeviceImageType.STILL_JPEG || type == SmartDeviceImageType.RAW)
            && UriPathUtils.fileExists(voicePath)
        ) {
            voiceFileName = UriPathUtils.getLastPathSegment(voicePath)
            // The voice file gets its own random remote name. If that upload fails, the image
            // already stored under uniqueName is passed to a() before disconnecting.
            destinationVoiceFilePath = generateUniqueRemoteName(voicePath, destinationDir, progress)
            if (destinationVoiceFilePath == null) {
                controller!!.a(uniqueName)
                controller!!.disconnect()
                return false
            }
        } else {
            voiceFileName = null
            destinationVoiceFilePath = null
        }

        // file!! requires a non-null path. fileName is the last non-empty segment after splitting
        // on '/', so "dir/IMG.JPG/" still yields IMG.JPG.
        val pathParts = file!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val fileName = pathParts[pathParts.size - 1]
        // k counts rename attempts: 0 uses the original name, and each later attempt inserts _k
        // before the extension.
        var k = 0

        var resultCode: FtpController.ResultCode
        while (true) {
            val fileRenamePairs = ArrayList<Pair<String, String>>()

            // 最初の試行は元のファイル名で実施
            if (k == 0) {
                val toPath = UriPathUtils.joinPaths(destinationDir, fileName)
                fileRenamePairs.add(Pair(uniqueName, toPath))
            } else {
                // Example: IMG.JPG with k = 2 becomes IMG_2.JPG. A name without a dot keeps a
                // trailing dot, so README with k = 2 becomes README_2.
                val dotIndex = fileName.lastIndexOf('.')
                val name: String
                val ext: String
                if (dotIndex != -1) {
                    name = fileName.substring(0, dotIndex)
                    ext = fileName.substring(dotIndex + 1)
                } else {
                    name = fileName
                    ext = ""
                }
                val newName = "${name}_${k}.${ext}"
                val newPath = UriPathUtils.joinPaths(destinationDir, newName)
                fileRenamePairs.add(Pair(uniqueName, newPath))
            }

            // ボイスファイルも同様にリネーム対象リストに追加
            if (destinationVoiceFilePath != null && voiceFileName != null) {
                // The voice target uses the same k as the image, so both always get matching
                // suffixes and are sent to e() together in one list.
                val toVoicePath: String
                if (k == 0) {
                    toVoicePath = UriPathUtils.joinPaths(destinationDir, voiceFileName)
                } else {
                    val lastDotIndex = voiceFileName.lastIndexOf('.')
                    val name: String
                    val ext: String
                    if (lastDotIndex != -1) {
                        name = voiceFileName.substring(0, lastDotIndex)
                        ext = voiceFileName.substring(lastDotIndex + 1)
                    } else {
                        name = voiceFileName
                        ext = ""
                    }
                    val newVoiceName = "${name}_${k}.${ext}"
                    toVoicePath = UriPathUtils.joinPaths(destinationDir, newVoiceName)
                }
                fileRenamePairs.add(Pair(destinationVoiceFilePath, toVoicePath))
            }

            // ファイルリネーム（メイン処理）
            resultCode = controller!!.e(fileRenamePairs)

            // 同じ名前のファイルが存在していれば次の番号で再試行
            if (resultCode == FtpController.ResultCode.ALREADY_EXISTS_FILE) {
                // Only ALREADY_EXISTS_FILE retries, and k has no upper limit. Any other code,
                // SUCCESS included, leaves the loop.
                k++
            } else {
                break
            }
        }

        // 失敗したら終了
        if (resultCode != FtpController.ResultCode.SUCCESS) {
            // For connection-related codes nothing is passed to a(). For any other failure, the
            // random-named image upload is passed to a(), and so is the voice upload if there is
            // one.
            progress.onError(toErrorCode(resultCode))
            when (resultCode) {
                // FTP接続状態に起因するエラー
                FtpController.ResultCode.NOT_CONNECTED,
                FtpController.ResultCode.CANCEL,
                FtpController.ResultCode.DISCONNECT,
                FtpController.ResultCode.CONNECT_FAILED -> {
                }

                // ファイルチェック失敗または、その他失敗
                else -> {
                    // アップロードした一時ファイルを削除
                    this.controller!!.a(uniqueName)       // 画像
                    if (destinationVoiceFilePath != null) {
                        this.controller!!.a(destinationVoiceFilePath)         // ボイス
                    }
                }
            }
            this.controller!!.disconnect()
            return false
        }
        return true
    }

    /**
     * ランダムなファイル名でファイルをアップロード
     *
     * @param localFile アップロードするファイル
     * @param destinationDir 保存先ディレクトリ（ＦＴＰサーバ格納先）
     * @param progress エラーの通知先
     * @return アップロード先のパス。失敗した場合 null
     */
    fun generateUniqueRemoteName(localFile: String?, destinationDir: String, progress: FtpErrorListener): String? {
        var remoteFile: String
        var resultCode: FtpController.ResultCode
        // Each round builds a random name as long as the local file's last segment, drawn from
        // table, and passes it to b() with false. Example: DSC_0001.JPG has 12 characters, so the
        // remote name has 12 random characters and keeps no extension. The loop repeats only while
        // b() returns ALREADY_EXISTS_FILE.
        do {
            val fileName = UriPathUtils.getLastPathSegment(localFile)
            val len = fileName.length
            val sb = StringBuilder(len)
            val rnd = Random()
            val table = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            for (i in 0 until len) {
                sb.append(table[rnd.nextInt(table.length)])
            }
            remoteFile = UriPathUtils.joinPaths(destinationDir, sb.toString())
            resultCode = controller!!.b(localFile, remoteFile, false, EventNotifyForwarder(this, progress))
        } while (resultCode == FtpController.ResultCode.ALREADY_EXISTS_FILE)

        // Any other failure is reported here, so callers only need to disconnect and clean up.
        if (resultCode != FtpController.ResultCode.SUCCESS) {
            progress.onError(toErrorCode(resultCode))
            return null
        }

        return remoteFile
    }

    /**
     * 画像の補正処理
     *
     * @param bitmap　元画像データ
     * @return 補正後画像データ
     */
    fun alignBitmap(bitmap: Bitmap): Bitmap? {
        // Alignment is started with aligner.launch, and alignLatch gets a ValueHolder holding the
        // one-slot result array and a latch with count 1. This thread waits until the latch is
        // counted down and then reads slot 0.
        val aligner = Aligner()
        val alignedBitmaps = arrayOfNulls<Bitmap>(1)
        val latch = CountDownLatch(1)
        val configuration = Aligner.Configuration()
        aligner.launch { alignLatch(aligner, bitmap, configuration, ValueHolder(null, alignedBitmaps, latch)) }
        try {
            // An interrupt while waiting returns null, which uploadImage reports as ERROR.
            latch.await()
        } catch (e: InterruptedException) {
            return null
        }
        return alignedBitmaps[0]
    }

    companion object {
        @JvmField
        val LOGGER = TagLogger(FtpUploader::class.java)

        /**
         * Convert error code.
         */
        @JvmStatic
        fun toErrorCode(code: FtpController.ResultCode): FtpConnectionRepository.ErrorCode {
            // SUCCESS and DISCONNECT both map to ERROR, and any code not listed also falls back to
            // ERROR.
            return when (code) {
                FtpController.ResultCode.SUCCESS -> FtpConnectionRepository.ErrorCode.ERROR
                FtpController.ResultCode.NOT_CONNECTED -> FtpConnectionRepository.ErrorCode.NOT_CONNECTED
                FtpController.ResultCode.CANCEL -> FtpConnectionRepository.ErrorCode.CANCEL
                FtpController.ResultCode.DISCONNECT -> FtpConnectionRepository.ErrorCode.ERROR
                FtpController.ResultCode.CONNECT_FAILED -> FtpConnectionRepository.ErrorCode.COULD_NOT_CONNECTED
                FtpController.ResultCode.DISCONNECT_FAILED -> FtpConnectionRepository.ErrorCode.COULT_NOT_DISCONNECT
                FtpController.ResultCode.LOGIN_FAILED -> FtpConnectionRepository.ErrorCode.COULD_NOT_LOGIN
                FtpController.ResultCode.LOGOUT_FAILED -> FtpConnectionRepository.ErrorCode.COULT_NOT_LOGOUT
                FtpController.ResultCode.NOT_FOUND_INPUT_FILE -> FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE
                FtpController.ResultCode.ALREADY_EXISTS_FILE -> FtpConnectionRepository.ErrorCode.ALREADY_EXISTS_FILE
                FtpController.ResultCode.UPLOAD_FAILED -> FtpConnectionRepository.ErrorCode.COULD_NOT_UPLOAD
                FtpController.ResultCode.SERVER_FILE_CHECK_FAILED -> FtpConnectionRepository.ErrorCode.SERVER_FILE_CHECK_FAILED
                FtpController.ResultCode.SERVER_DIRECTORY_ERROR -> FtpConnectionRepository.ErrorCode.SERVER_DIRECTORY_ERROR

                else -> FtpConnectionRepository.ErrorCode.ERROR
            }
        }

        /**
         * Get progress from ftp status.
         */
        @JvmStatic
        fun toProgress(event: FtpStatusEvent): FtpConnectionRepository.Progress? {
            // Only connect, directory-check and upload retry events map to a progress value; every
            // other status returns null.
            return when (event.status) {
                FtpConnectionEventType.CONNECT_RETRY -> FtpConnectionRepository.Progress.SERVER_CONNECT_RETRY
                FtpConnectionEventType.DIRECTORY_CHECK_RETRY -> FtpConnectionRepository.Progress.DIRECTORY_CHECK_RETRY
                FtpConnectionEventType.DIRECTORY_CHECK_RETRY_OK -> FtpConnectionRepository.Progress.DIRECTORY_CHECK_RETRY_OK
                FtpConnectionEventType.UPLOAD_RETRY -> FtpConnectionRepository.Progress.UPLOAD_RETRY
                FtpConnectionEventType.UPLOAD_RETRY_OK -> FtpConnectionRepository.Progress.UPLOAD_RETRY_OK
                else -> null
            }
        }

        /**
         * Callback from alignment.
         */
        @JvmStatic
        fun onAlignmentResult(bitmaps: Array<Bitmap?>, latch: CountDownLatch, result: AlignResult<*>) {
            // Any result whose class is not exactly Success, subclasses included, counts as a
            // failure. The slot is cleared and the latch released, so a waiting thread reads null.
            if (result.javaClass != Success::class.java) {
                val sb = StringBuilder()
                sb.append("result false:")
                sb.append(result.javaClass.simpleName)
                LOGGER.javaClass
                bitmaps[0] = null
                latch.countDown()
                return
            }
            // The value is stored before countDown, so a thread released from the latch reads the
            // aligned bitmap.
            bitmaps[0] = (result as Success<*>).value as Bitmap?
            latch.countDown()
        }
    }
}
