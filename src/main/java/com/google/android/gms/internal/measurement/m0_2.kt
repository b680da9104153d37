package com.google.android.gms.internal.measurement

import app.lanvoto.LanvoToConnectListener
import app.lanvoto.UnpairingListener
import app.solribex.onPairingRevoked as uploadScreenPairingRevoked
import app.solribex.onPairingUpdateFailed as uploadScreenPairingUpdateFailed
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase
import remoteshooting.ShootingCallback
import app.camera.session.FtpUploadListener
import app.device2.CameraConnectionSettings
import app.device2.FtpErrorEvent
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import app.callbacks2.StreamBytesCallback
import com.belvelia.sage.backend.presentation.services.camera.listener.IStreamFileBytesListener
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase

/**
 * One of the app's own small holders that the minifier merged into this package: two objects and
 * a kind. Kind 14 is the album list adapter's host, b the AlbumListFragment and c its RecyclerView.
 * Kind 20 is ImageController's image store, b its image handler (SmartDeviceImageHandler) and c the
 * application.
 * Kinds 21 (connect) and 22 (unpairing) are a LanvoTo service's listeners, b the service and c the
 * screen's listener that each event is handed to. Kind 23 is the remote shutter's shot listener, b
 * the camera service and c the remote screen's callback that the shot's end is handed to. Kind 9
 * is the FTP edit screen's connect listener, b its view model and c the screen that each event is
 * handed to. Kind 25 is ImageDownloadManager's file stream, b the manager and c the listener
 * (IStreamFileBytesListener) that the stream's progress (bytes so far), end and error are handed to.
 */
class m0_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean) :
    LanvoToConnectListener, UnpairingListener, ShootingCallback, FtpUploadListener, StreamBytesCallback {

    constructor(kind: Int, b: Any?, c: Any?) : this(b, c, kind, false)

    override fun onError(errorCode: LanvoToConnectUseCase.ErrorCode) = (c as LanvoToConnectListener).onError(errorCode)

    override fun onResponse() = (c as LanvoToConnectListener).onResponse()

    /** Kind 22 hands the unpairing's end on, kind 25 the stream's; the connect listener's otherwise. */
    override fun onCompleted() =
        when (kind) {
            22 -> (c as UnpairingListener).onCompleted()
            25 -> (c as IStreamFileBytesListener).onCompleted()
            else -> (c as LanvoToConnectListener).onCompleted()
        }

    private var receivedBytes = 0L

    override fun onUpdate(bytes: ByteArray) {
        receivedBytes += bytes.size
        (c as IStreamFileBytesListener).onUpdate(receivedBytes)
    }

    /** The listener's error codes name no cause, so the error is handed on without one. */
    override fun onError(receiveErrorCode: StreamFileBytesFromCameraUseCase.ReceiveErrorCode) =
        (c as IStreamFileBytesListener).onError(null)

    /** Kind 17 (the LanvoTo settings screen's upload listener) tells its screen; the connect listener's otherwise. */
    override fun onPairingRevoked() = if (kind == 17) uploadScreenPairingRevoked() else (c as LanvoToConnectListener).onPairingRevoked()

    override fun onGetInfo(inAppSharedToken: String?, cameraId: String?) =
        (c as LanvoToConnectListener).onGetInfo(inAppSharedToken, cameraId)

    override fun onPairingUpdateFailed() =
        if (kind == 17) uploadScreenPairingUpdateFailed() else (c as LanvoToConnectListener).onPairingUpdateFailed()

    override fun onPaused() = (c as LanvoToConnectListener).onPaused()

    override fun onResumed() = (c as LanvoToConnectListener).onResumed()

    override fun onError(errorCode: LanvoToUnpairingUseCase.ErrorCode) = (c as UnpairingListener).onError(errorCode)

    override fun onCompleted(numberOfRemain: Int) = (c as ShootingCallback).onCompleted(numberOfRemain)

    override fun onError(errorCode: RemoteShootingUseCase.RemoteShootingErrorCode) = (c as ShootingCallback).onError(errorCode)

    override fun onSizeChanged(length: Int, max: Long) = (c as FtpUploadListener).onSizeChanged(length, max)

    override fun onProgress(length: Int, currentKB: Long) = (c as FtpUploadListener).onProgress(length, currentKB)

    override fun onReset() = (c as FtpUploadListener).onReset()

    override fun onItemAdded(param1: CameraConnectionSettings) = (c as FtpUploadListener).onItemAdded(param1)

    override fun onItemUpdated(param1: CameraConnectionSettings) = (c as FtpUploadListener).onItemUpdated(param1)

    override fun onItemRemoved(param1: CameraConnectionSettings) = (c as FtpUploadListener).onItemRemoved(param1)

    override fun onUploadQueued(length: Int, max: Long, ftpUploadType: FtpUploadType, currentKB: Long) =
        (c as FtpUploadListener).onUploadQueued(length, max, ftpUploadType, currentKB)

    override fun onResult(ftpErrorEvent: FtpErrorEvent, errorCode: Int) = (c as FtpUploadListener).onResult(ftpErrorEvent, errorCode)

    override fun onFinished() = (c as FtpUploadListener).onFinished()
}
