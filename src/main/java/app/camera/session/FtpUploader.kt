/*
 * Turns FTP settings into a ConnectionConfig and starts uploads through one ImageUploader that is
 * created lazily and then reused. Both upload entry points follow the same order. Each returns
 * early on null settings, converts the settings, which also sets uploadDirectory, and stores the
 * listener. It then makes sure the directory ends in a slash and starts the upload on the existing
 * or new connection. The two differ only in that upload passes a metadata Bundle and uploadNamed
 * does not.
 */
package app.camera.session

import android.os.Bundle
import app.device2.CompositeHandler
import app.device2.ConnectionConfig
import app.device2.ImageUploader
import app.device2.ImageUploaderFactory
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.domain.model.FtpSetting
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.snapbridge.cmru.ftpclient.FtpController
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType

class FtpUploader(
    val application: NorvabexApplication
) {

    /**
     * Stays null until the first upload that has settings. Every later upload reuses the same
     * instance.
     */
    var connection: ImageUploader? = null
    /**
     * Each upload call overwrites this, so only the listener from the most recent call is kept.
     */
    var connectionListener: FtpUploadListener? = null
    val queue = ArrayList<ConnectionConfig>()

    /**
     * Set only inside toConnectionConfig, so it must not be read before a conversion has run.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var uploadDirectory: String

    var ftpSettings: FtpSettingTemp = FtpSettingTemp()

    /**
     * Besides building the config, this stores the settings and sets uploadDirectory. The upload
     * methods depend on that side effect before they touch the directory.
     */
    fun toConnectionConfig(ftpSettings: FtpSettingTemp): ConnectionConfig {
        this.ftpSettings = ftpSettings
        queue.addAll(queue)
        // Only an exact match with FTP's ordinal gives plain FTP. Any other protocol value maps to
        // SFTP.
        val protocolType = if (ftpSettings.protocolType == FtpSetting.Protocol.FTP.ordinal) FtpController.FtpProtocolType.FTP else FtpController.FtpProtocolType.SFTP
        val serverAddress = ftpSettings.serverAddress
        val portNumber = ftpSettings.portNumber
        uploadDirectory = ftpSettings.folderPath
        val loginName = ftpSettings.loginName
        val password = ftpSettings.password
        // The passive flag chooses PASSIVE; otherwise the mode is ACTIVE.
        val communicateMode = if (ftpSettings.isPassiveMode) FtpController.CommunicateMode.PASSIVE else FtpController.CommunicateMode.ACTIVE
        return ConnectionConfig(
            protocolType, serverAddress, portNumber,
            loginName, password, communicateMode
        )
    }

    fun upload(
        priority: Long,
        imageType: SmartDeviceImageType,
        sourcePath: FtpSettingTemp?,
        relaxTimeCheck: Boolean,
        markFailedImport: Boolean,
        metadataBundle: Bundle?,
        stripInfoFlag: Boolean,
        appName: String,
        tagUploadFlag: Boolean,
        ftpUploadType: FtpUploadType,
        sourceSize: Long,
        connectionListener: FtpUploadListener
    ) {
        // Null settings end the call silently. No listener is stored and no connection is created.
        if (sourcePath == null) {
            return
        }
        val connectionConfig = toConnectionConfig(sourcePath)
        this.connectionListener = connectionListener
        // Makes sure the directory ends with a slash, so "photos" becomes "photos/" and "photos/"
        // stays unchanged. An empty folder path becomes "/".
        uploadDirectory = if (uploadDirectory.endsWith("/")) {
            uploadDirectory
        } else {
            StringBuilder(uploadDirectory)
                .insert(uploadDirectory.length, "/")
                .toString()
        }
        if (connection == null) {
            val newConnection =
                ImageUploaderFactory.create(1, application) as ImageUploader
            // The callback is attached only when the connection is created. Reused connections
            // keep the handler they already have.
            newConnection.listener = callback
            newConnection.startUpload(
                priority,
                uploadDirectory,
                imageType,
                connectionConfig,
                relaxTimeCheck,
                markFailedImport,
                stripInfoFlag,
                metadataBundle,
                appName,
                tagUploadFlag,
                ftpUploadType,
                sourceSize
            )
            connection = newConnection
        } else {
            connection!!.startUpload(
                priority,
                uploadDirectory,
                imageType,
                connectionConfig,
                relaxTimeCheck,
                markFailedImport,
                stripInfoFlag,
                metadataBundle,
                appName,
                tagUploadFlag,
                ftpUploadType,
                sourceSize
            )
        }
    }

    /**
     * Built during construction with this uploader, and shared by every connection the class
     * creates.
     */
    val callback = CompositeHandler(this)

    fun uploadNamed(
        priority: Long,
        fileName: String,
        imageType: SmartDeviceImageType,
        sourcePath: FtpSettingTemp?,
        relaxTimeCheck: Boolean,
        markFailedImport: Boolean,
        stripInfoFlag: Boolean,
        appName: String,
        tagUploadFlag: Boolean,
        ftpUploadType: FtpUploadType,
        sourceSize: Long,
        connectionListener: FtpUploadListener
    ) {
        if (sourcePath == null) {
            return
        }
        // The same conversion step as in upload. It runs before the directory is read, because
        // that step is what initializes uploadDirectory.
        val connectionConfig = toConnectionConfig(sourcePath)
        this.connectionListener = connectionListener
        this.uploadDirectory = if (uploadDirectory.endsWith("/")) {
            uploadDirectory
        } else {
            StringBuilder(uploadDirectory)
                .insert(uploadDirectory.length, "/")
                .toString()
        }
        if (connection == null) {
            val newConnection =
                ImageUploaderFactory.create(1, application) as ImageUploader
            newConnection.listener = callback
            newConnection.startUploadWithoutBundle(
                priority,
                this.uploadDirectory,
                imageType,
                connectionConfig,
                relaxTimeCheck,
                markFailedImport,
                stripInfoFlag,
                appName,
                tagUploadFlag,
                ftpUploadType,
                sourceSize
            )
            connection = newConnection
        } else {
            connection!!.startUploadWithoutBundle(
                priority,
                this.uploadDirectory,
                imageType,
                connectionConfig,
                relaxTimeCheck,
                markFailedImport,
                stripInfoFlag,
                appName,
                tagUploadFlag,
                ftpUploadType,
                sourceSize
            )
        }
    }

    /**
     * Property initializers and init blocks run in source order, so ftpSettings already exists
     * here. This blanks the default settings' text fields.
     */
    init {
        ftpSettings.name = ""
        ftpSettings.serverAddress = ""
        ftpSettings.folderPath = ""
        ftpSettings.loginName = ""
        ftpSettings.password = ""
    }
}
