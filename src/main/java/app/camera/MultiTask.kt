/*
 * Bundles several jobs behind one Runnable, chosen by the integer type: a dialog whose positive
 * text is the confirm string (0), working out image ids not yet referenced by any dialog config
 * (1), a two-button dialog (2), an FTP upload for one image (3), and failed-thumbnail handling for
 * a preview cell (any other value). Each job reads its inputs by casting the untyped fields
 * payload, obj, obj2 and obj3, so callers must put objects of the expected types in the slots for
 * that type or run throws ClassCastException. The first constructor always sets type 1. Type 1
 * returns its result through the ObjectRef in obj and also changes the two lists it receives.
 */
package app.camera

import android.os.Bundle
import app.callback.DialogClickListener
import app.solribex.update
import app.customInput.DismissCallback
import app.data.AlbumSummary
import app.data.DialogConfig
import app.data.LanvoToImageSummary
import app.solribex.ImagePreviewAdapter
import app.solribex.ScaleImageViewHolder
import app.util.FragmentUtils
import app.util.collections.CollectionUtils
import app.util.collections.CollectionUtils2
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import com.raizlabs.android.dbflow.sql.language.SQLCondition
import com.raizlabs.android.dbflow.sql.language.SQLite
import functions.NoArgFunction
import kotlin.jvm.internal.Ref
import app.backend.ImageRecordProperties2
import app.backend.SmartDeviceImageRecord
import app.backend.SmartDeviceImageRepository
import com.belvelia.norvabex.R

class MultiTask : Runnable {
    /**
     * Selects the branch of run; any value other than 0 to 3 falls into thumbnail error handling.
     */
    val type: Int
    /**
     * Meaning depends on type: the navigator for 0, the view model for 1, the first dialog string
     * for 2, a Pair whose first item is the image id for 3, and a ScaleImageViewHolder otherwise.
     */
    val payload: Any?
    val obj: Any?
    val obj2: Any?
    val obj3: Any?

    constructor(
        viewModel: CameraViewModel,
        resultRef: Ref.ObjectRef<*>,
        allIds: ArrayList<*>,
        knownIds: ArrayList<*>
    ) {
        this.type = 1
        this.payload = viewModel
        this.obj = resultRef
        this.obj2 = allIds
        this.obj3 = knownIds
    }

    /**
     * Argument order differs from field order: obj comes first, payload second and type last.
     */
    constructor(obj: Any?, payload: Any?, obj2: Any?, obj3: Any?, type: Int) {
        this.type = type
        this.obj = obj
        this.payload = payload
        this.obj2 = obj2
        this.obj3 = obj3
    }

    override fun run() {
        when (type) {

            0 -> {
                // The message is read from the ref's element when run executes, not at
                // construction, so element must hold a String by then.
                val message = (obj as Ref.ObjectRef<*>).element as String
                val navigator = payload as FragmentNavigator
                val string = navigator.activity.getString(R.string.confirm)
                val bundle = FragmentUtils.createStringBundle(
                    "title",
                    "",
                    "message",
                    message
                )
                val dialog = kotlinx.coroutines.a_2.n(
                    bundle,
                    "positive",
                    string,
                    "negative",
                    ""
                )
                dialog.apply {
                    // The same bundle goes to a_2.n and is then set as the arguments of the
                    // result.
                    arguments = bundle
                    positiveListener = obj2 as DialogClickListener
                    dismissListener = obj3 as ScreenDismissListener
                    show(navigator.activity.supportFragmentManager, "confirm_dialog_import_file_comp")
                }
            }

            1 -> {
                val viewModel = payload as CameraViewModel
                val knownIds = obj3 as ArrayList<Any?>
                // Every item of every dialog config is appended to the caller's knownIds list,
                // which stays changed after run.
                for (config in viewModel.liveViewRepository.getDialogs()) {
                    knownIds.addAll(CollectionUtils.copyToArrayList((config as DialogConfig).getItems()))
                }
                val repository = viewModel.cameraManager.repository.imageRepository
                // Every stored image that has not been deleted
                val summaries = ArrayList<SmartDeviceImageSummary>()
                val conditions = ArrayList<SQLCondition>()
                // Only records whose DELETED_AT is null are selected, and queryList runs the query
                // on the calling thread.
                conditions.add(ImageRecordProperties2.DELETED_AT.isNull())
                for (record in SQLite.select().from(SmartDeviceImageRecord::class.java)
                    .where(*conditions.toTypedArray()).queryList()) {
                    summaries.add(SmartDeviceImageRepository.toSummary(record))
                }
                val albums = ArrayList<AlbumSummary>(CollectionUtils2.mapCapacity(summaries, 10))
                // Each summary is copied field by field into an AlbumSummary, but only its id is
                // used below.
                for (summary in summaries) {
                    albums.add(
                        AlbumSummary(
                            summary.id,
                            summary.imageType,
                            summary.imageSize,
                            summary.uri,
                            summary.fileName,
                            summary.transferredAt,
                            summary.uploadStatus,
                            summary.uploadedAt,
                            summary.voicePath,
                            summary.isCropped,
                            summary.isFavorite,
                            summary.dirNumber,
                            summary.protectedState,
                            summary.imageWidth,
                            summary.imageHeight,
                            summary.imageOrientation,
                            summary.lensNameId,
                            summary.rating,
                            summary.rawType
                        )
                    )
                }
                // Ids are appended to the caller's allIds list, so entries already in it are kept
                // and checked too.
                val allIds = obj2 as ArrayList<Any?>
                for (album in albums) {
                    allIds.add(album.id)
                }
                // Keep only the ids that are not already known
                val remaining = ArrayList<Any?>()
                for (id in allIds) {
                    // Ids are compared as Long, so an Int id 7 becomes 7L and matches only a
                    // knownIds entry equal to a Long 7.
                    if (!knownIds.contains((id as Number).toLong())) {
                        remaining.add(id)
                    }
                }
                (obj as Ref.ObjectRef<Any?>).element = CollectionUtils.copyToArrayList(remaining)
            }

            2 -> {
                // Here obj holds the view model, while in type 1 it is payload.
                val viewModel = obj as CameraViewModel
                val dialogHelper = viewModel.dialogHelper
                val string = viewModel.activity.getString(R.string.confirm)
                // The listener and the dismiss callback are both built with 2, and obj3 must be
                // the NoArgFunction handed to the dismiss callback.
                val listener = DialogClickListener(2)
                val callback = DismissCallback(2, obj3 as NoArgFunction)
                dialogHelper.showTwoButtonDialog(
                    payload as String,
                    obj2 as String,
                    string,
                    listener,
                    callback
                )
            }

            3 -> {
                // Only the first element of the Pair is used, read as a Long image id.
                val imageId = ((payload as Pair<*, *>).first as Number).toLong()
                (obj as CameraViewModel).apply {
                    // A null auto-upload value counts as false.
                    val autoUpload = autoUploadLiveData.value == true
                    if (ftpSettingTemp.getPrimaryKey() != "") {
                        val imageType = obj2 as SmartDeviceImageType
                        // WAV images are skipped; any other type is sent to ftpUploader with the
                        // AUTO_CAMERA upload type and obj3 as the Bundle.
                        if (imageType != SmartDeviceImageType.WAV) {
                            val ftpSetting = ftpSettingTemp
                            val needsAutoCrop = albumTemp.getNeedsAutoCrop()
                            val externalPower = externalPowerOn
                            val uploadType = FtpUploadType.AUTO_CAMERA
                            val lastUpdateTime = lastUpdateTimeMs
                            ftpUploader.upload(
                                imageId,
                                imageType,
                                ftpSetting,
                                true,
                                needsAutoCrop,
                                obj3 as Bundle,
                                autoUpload,
                                appName,
                                externalPower,
                                uploadType,
                                lastUpdateTime,
                                ftpUploadCallback
                            )
                        }
                    }
                }
            }

            else -> {
                // The error code may be null, and null takes the same path as any non-HEVC code.
                val errorCode = obj as CameraGetThumbnailErrorCode?
                val holder = payload as ScaleImageViewHolder
                val adapter = obj2 as ImagePreviewAdapter
                val summary = obj3 as LanvoToImageSummary
                // For HEVC the thumbnail view's visibility is set; every other code instead sets a
                // color resource as the scale image's background.
                if (errorCode == CameraGetThumbnailErrorCode.HEVC) {
                    holder.thumbnail.visibility = 0
                } else {
                    holder.scaleImage.setBackgroundResource(R.color.mode_label_text)
                }
                // The handle is added and the update listener called while holding the sortedItems
                // lock, so code synchronizing on the same list sees both steps together.
                synchronized(adapter.viewModel.sortedItems) {
                    adapter.viewModel.sortedItems.add(summary.objectHandle)
                    adapter.updateInfoListener.update(summary)
                }
            }
        }
    }
}
