package app.camera.tabs

import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.Session
import com.jcraft.jsch.SftpException
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient.ResultCode

/**
 * Holds an SFTP channel and session for SftpClient. The same fields also fill the camera setting
 * tabs from a pager adapter: that part is in SftpSessionTabsCameraSettingTabs.kt.
 */
class SftpSessionTabs {
    @JvmField
    var closed = false

    @JvmField
    var tabLayout: Any? = null

    @JvmField
    var session: Any? = null

    @JvmField
    var channel: Any? = null

    @JvmField
    var adapter: Any? = null

    /**
     * Any SftpException is reported as NOT_EXISTS_FILE, not only a missing path. A successful
     * lstat means the path exists.
     */
    fun checkExists(fullPath: String?): ResultCode {
        try {
            (channel as ChannelSftp).lstat(fullPath)
        } catch (e: SftpException) {
            return ResultCode.NOT_EXISTS_FILE
        }
        return ResultCode.ALREADY_EXISTS_FILE
    }

    fun isConnected(): Boolean {
        // Both the channel and its session must be connected. Either one alone gives false.
        return (channel as ChannelSftp?)?.isConnected == true && (session as Session?)?.isConnected == true
    }
}
