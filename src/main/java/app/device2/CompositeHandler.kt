package app.device2

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.backend.DataChangeListener
import app.callbacks2.VideoFourCCCallback
import app.camera.session.FtpUploader
import app.invoice.ui.InvoiceEditBindingImpl
import app.libversion.BoundedCache
import app.solribex.LanvoToUploadViewModel
import app.solribex.MetadataExportTask
import app.util3.TypedHolder
import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode
import kotlin.jvm.internal.Ref

/**
 * One object serves several unrelated interfaces, and each method casts target to the type it
 * expects: the FTP uploader's event listener (target FtpUploader), the LanvoTo upload list's
 * change listener (target TypedHolder), the invoice edit screen's name watcher (target
 * InvoiceEditBindingImpl) and a FourCC result slot (target an array). An instance built for one
 * role throws ClassCastException if a method of another role is called on it. The library roles
 * the minifier merged in are in LibraryCompositeHandler.
 */
class CompositeHandler(@JvmField var target: Any?) : DataChangeListener, InverseBindingListener,
    ImageEventListener, VideoFourCCCallback {

    /**
     * Pending requests are cleared even when no view is attached.
     */
    override fun onError2(error: ErrorEvent) {
        val errorEvent = error as FtpErrorEvent
        val uploader = target as FtpUploader
        val view = uploader.connectionListener
        view?.onResult(errorEvent, errorEvent.count)
        uploader.queue.clear()
    }

    /**
     * The name field's text is read even when no invoice exists to receive it.
     */
    override fun onChange() {
        val binding = target as InvoiceEditBindingImpl
        val text = TextViewBindingAdapter.getTextString(binding.nameEdit)
        val invoice = binding.invoice
        invoice?.taxNumber = text
    }

    override fun onEvent(type: Int, event: CameraConnectionSettings) {
        val uploader = target as FtpUploader
        when (type) {
            0 -> {
                val connectionEvent = event as UploadEvent
                // A null eventCode falls into the ignored branch.
                when (connectionEvent.eventCode) {
                    EventCode.SERVER_CONNECTED -> {
                        val view = uploader.connectionListener
                        view?.onItemRemoved(event)
                        return
                    }

                    // other connect event codes are ignored
                    else -> {
                        return
                    }
                }
            }

            1 -> {
                val uploadEvent = event as UploadEvent
                val eventCode = uploadEvent.eventCode
                val index = uploadEvent.position
                val id = uploadEvent.objectId
                val view = uploader.connectionListener
                when (eventCode) {
                    // The view is notified first, and then all five stored FTP fields are blanked.
                    EventCode.SERVER_DISCONNECTED -> {
                        view?.onReset()
                        uploader.ftpSettings.setName("")
                        uploader.ftpSettings.setServerAddress("")
                        uploader.ftpSettings.setFolderPath("")
                        uploader.ftpSettings.setLoginName("")
                        uploader.ftpSettings.setPassword("")
                        return
                    }

                    EventCode.UPLOAD_START -> {
                        view?.onProgress(
                            index,
                            id.toLong()
                        )
                        return
                    }

                    EventCode.UPLOAD_END -> {
                        view?.onUploadQueued(
                            uploadEvent.position,
                            id.toLong(),
                            uploadEvent.uploadType,
                            uploadEvent.sizeBytes.toLong()
                        )
                        return
                    }

                    EventCode.EDIT_PROCESS -> {
                        view?.onSizeChanged(
                            index,
                            id.toLong()
                        )
                        return
                    }

                    EventCode.UPLOAD_CANCELED -> {
                        view?.onFinished()
                        return
                    }

                    // The three retries share one callback and receive the raw event; the two
                    // retry recoveries are handled the same way.
                    EventCode.CONNECT_RETRY, EventCode.DIRECTORY_CHECK_RETRY, EventCode.UPLOAD_RETRY -> {
                        view?.onItemAdded(event)
                        return
                    }

                    EventCode.DIRECTORY_CHECK_RETRY_OK, EventCode.UPLOAD_RETRY_OK -> {
                        view?.onItemUpdated(event)
                        return
                    }

                    // other upload event codes are ignored
                    else -> {
                        return
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * A null or empty list changes nothing. Otherwise the new items are added and the counters
     * and list state refreshed.
     */
    override fun onAdded(list: List<*>?) {
        val viewModel = ((target as TypedHolder).value as BoundedCache).target as LanvoToUploadViewModel
        if (!list.isNullOrEmpty()) {
            viewModel.addItems(list.map { viewModel.createItem(it as LanvoToUploadSummary) })
            viewModel.updateAllCounters()
            viewModel.updateErrorState()
        }
    }

    override fun onCleared() {
        val viewModel = ((target as TypedHolder).value as BoundedCache).target as LanvoToUploadViewModel
        viewModel.clearAll()
    }

    /**
     * Slot 0 receives a pair with exactly one non-null entry: the code on success, the error on
     * failure.
     */
    override fun onCompleted(code: VideoFourCCCode) {
        (target as Array<Array<Any?>?>)[0] = arrayOf<Any?>(code, null)
    }

    /**
     * A null or empty list changes nothing. Items are removed by id before the counts, error
     * state and list are refreshed.
     */
    override fun onDeleted(list: List<*>?) {
        val viewModel = ((target as TypedHolder).value as BoundedCache).target as LanvoToUploadViewModel
        if (!list.isNullOrEmpty()) {
            for (summary in list) {
                viewModel.removeItem((summary as LanvoToUploadSummary).id)
            }
            viewModel.updateAllCounters()
            viewModel.updateErrorState()
            viewModel.listUpdated.postValue(false)
        }
    }

    override fun onError(code: CameraImageVideoFourCCCodeUseCase.ErrorCode) {
        (target as Array<Array<Any?>?>)[0] = arrayOf<Any?>(null, code)
    }

    override fun onUpdated(list: List<*>?) {
        val viewModel = ((target as TypedHolder).value as BoundedCache).target as LanvoToUploadViewModel
        if (!list.isNullOrEmpty()) {
            // The whole batch is updated under the items' lock, and one BooleanRef is shared by
            // every item in it: the first transfer that ends (uploaded or failed) reloads the image list, once.
            synchronized(viewModel.progressItems) {
                val changed = Ref.BooleanRef()
                for (summary in list) {
                    viewModel.updateItem(summary as LanvoToUploadSummary, MetadataExportTask(0, changed, viewModel))
                }
            }
        }
    }
}
