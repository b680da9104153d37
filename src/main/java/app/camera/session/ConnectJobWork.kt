package app.camera.session

import app.backend.FtpConnectTask
import app.device2.CallbackDispatcher
import app.device2.ConnectionConfig
import app.device2.ImageUploader
import app.device2.ImageUploaderFactory

/**
 * ConnectJob's work, the FTP setting screen's connect attempt: the use case's ImageUploader (made
 * and kept as an upload makes it, so a cancel finds it) takes the config and runs FtpConnectTask on
 * its task executor. Progress, error and success go through the ImageUploader's listener to the use
 * case's connectionListener.
 */
class ConnectJobWork(
    private val useCase: FtpUploader,
    private val config: ConnectionConfig
) {

    fun run() {
        val uploader = useCase.connection
            ?: (ImageUploaderFactory.create(1, useCase.application) as ImageUploader).also {
                it.listener = useCase.callback
                useCase.connection = it
            }
        uploader.transferState.connection = config
        // The FTP connect listener's methods read no kind.
        uploader.taskExecutor.execute(FtpConnectTask(uploader.connectionState, CallbackDispatcher(0, uploader)))
    }
}
