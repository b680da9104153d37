package app.album

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.RemoteException
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient.ResultCode
import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType
import cameramenu.CameraMenuViewHolder
import deviceidservice.DeviceIdInterface
import deviceidservice.DeviceIdProxy
import deviceidconnection.DeviceIdServiceConnection
import app.listener.AutoCaptureListener
import app.ftp2.events.FtpEventListener
import app.ftp2.events.FtpConnectionEvent
import cameraerror.CameraErrorListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.net.ftp.FTPClient
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketException

/**
 * The device-id and auto-capture half of CameraFtpClient (the FTP half is in CameraFtpClient.kt): it
 * waits for the album screen (AlbumListFragment) and stays out of the build.
 *
 * client holds different types depending on the caller: the FTP methods cast it to FTPClient,
 * getDeviceId to CameraMenuViewHolder, and the auto-capture callbacks to AlbumListFragment. Any
 * cast throws ClassCastException if client holds another type.
 */
class CameraFtpClient : AutoCaptureListener, CameraErrorListener {
    var client: Any? = null
    var autoCaptureEnabled = false
    var connectionReady = false

    override fun getDeviceId(context: Context?): String? {
        var result: String? = null
        if (context != null) {
            // Binding happens only on the first call with a context. autoCaptureEnabled guards
            // against binding twice, even if bindService failed.
            if (!autoCaptureEnabled) {
                val holder = CameraMenuViewHolder(5, '\u0000')
                client = holder
                holder.context = context
                holder.serviceConnection = DeviceIdServiceConnection(holder)
                val intent = Intent()
                intent.setClassName(
                    "com.zui.deviceidservice",
                    "com.zui.deviceidservice.DeviceidService"
                )
                // connectionReady stores the bindService result. The FTP retry loops also read it.
                connectionReady =
                    (holder.context as Context).bindService(
                        intent,
                        holder.serviceConnection as DeviceIdServiceConnection,
                        1
                    )
                autoCaptureEnabled = true
            }
            if (connectionReady) {
                val holder = client as CameraMenuViewHolder
                var isAvailable = false
                try {
                    // While deviceIdInterface is still null, no transaction is made and the method
                    // returns null.
                    val deviceIdInterface = holder.deviceIdInterface as DeviceIdInterface?
                    if (deviceIdInterface != null) {
                        val proxy = deviceIdInterface as DeviceIdProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        try {
                            // The token must match the remote interface descriptor. readException
                            // rethrows a remote failure before the reply is read.
                            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                            proxy.binder.transact(3, data, reply, 0)
                            reply.readException()
                            isAvailable = reply.readInt() != 0
                        } finally {
                            // Both parcels are recycled in finally so they return to the pool even
                            // when transact throws.
                            reply.recycle()
                            data.recycle()
                        }
                    }
                } catch (e: RemoteException) {
                    isAvailable = false
                }
                if (isAvailable) {
                    if ((client as CameraMenuViewHolder).context == null) {
                        throw IllegalArgumentException("Context is null, must be new OpenDeviceId first")
                    }
                    try {
                        val iface = (client as CameraMenuViewHolder).deviceIdInterface as DeviceIdInterface?
                        if (iface != null) {
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            try {
                                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                                (iface as DeviceIdProxy).binder.transact(1, data, reply, 0)
                                reply.readException()
                                result = reply.readString()
                            } finally {
                                reply.recycle()
                                data.recycle()
                            }
                        }
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    return result
                }
            }
        }
        return null
    }

    override fun onAutoCaptureModeChanged(mode: CameraAutoCaptureMode) {
        // The flags are copied when the task is created, so later changes don't affect it.
        // GlobalScope ties the task to no lifecycle.
        val fragment = client as AlbumListFragment
        val enabled = autoCaptureEnabled
        val ready = connectionReady
        GlobalScope.launch {
            fragment.autoCaptureConfirmCoroutine(mode, enabled, ready)
        }
    }

    override fun onAutoCaptureModeError(errorCode: ChangeAutoCaptureModeErrorCode) {
        val fragment = client as AlbumListFragment
        GlobalScope.launch {
            fragment.postDelayUpdate()
        }
    }
}
