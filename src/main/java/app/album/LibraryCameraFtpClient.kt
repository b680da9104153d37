/*
 * Reads a device id from a bound service through two hand-built binder transactions. The first
 * getDeviceId call with a context binds the service and stores the outcome in the fields, and
 * later calls reuse that outcome instead of binding again. Transaction 3 returns an int, and only
 * a nonzero reply leads to transaction 1, whose string is the result. A null context, a failed
 * bind, a missing interface or a RemoteException leads to null.
 */
package app.album

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.RemoteException
import cameramenu.CameraMenuViewHolder
import deviceidservice.DeviceIdInterface
import deviceidservice.DeviceIdProxy
import deviceidconnection.DeviceIdServiceConnection
import cameraerror.CameraErrorListener

/**
 * A device-id SDK's listener that the minifier merged into CameraFtpClient (split out of
 * CameraFtpClient.2.kt): it binds the phone maker's device-id service and reads the id over its
 * binder. Nothing in the app calls it, and it stays out of the build.
 *
 * client holds the CameraMenuViewHolder that keeps the service connection; autoCaptureEnabled
 * tells that the service was bound and connectionReady holds the bindService result.
 */
class LibraryCameraFtpClient : CameraErrorListener {
    var client: Any? = null
    var autoCaptureEnabled = false
    var connectionReady = false

    override fun getDeviceId(context: Context?): String? {
        var result: String? = null
        if (context != null) {
            // Binding is tried once per instance: the flag is set even when bindService returns
            // false, so a failed bind is never retried and every later call returns null.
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
                // A true result from bindService only means the bind was started; the reads below
                // still depend on the holder's deviceIdInterface being non-null.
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
                    val deviceIdInterface = holder.deviceIdInterface as DeviceIdInterface?
                    if (deviceIdInterface != null) {
                        val proxy = deviceIdInterface as DeviceIdProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        try {
                            // The interface token must come before any arguments so the service
                            // side can check the descriptor, and readException rethrows a remote
                            // failure before the int is read.
                            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                            proxy.binder.transact(3, data, reply, 0)
                            reply.readException()
                            isAvailable = reply.readInt() != 0
                        } finally {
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
                                // readString may itself yield null, which getDeviceId then returns
                                // as is.
                                result = reply.readString()
                            } finally {
                                reply.recycle()
                                data.recycle()
                            }
                        }
                    } catch (e: RemoteException) {
                        // A failure on the second call is only printed; result stays null and is
                        // returned.
                        e.printStackTrace()
                    }
                    return result
                }
            }
        }
        return null
    }
}
