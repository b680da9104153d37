/*
 * Finishes an export once the media scanner reports back. It takes the capture date from EXIF,
 * analyzes the scanned uri, and builds and saves a SmartDeviceImageRecord. The saved row id then
 * keys any analysis result and an album update. Afterwards it posts import state to the view
 * model, reloads the image list and passes the id to callback.onSaveCompleted.
 */
package app.capture

import android.media.MediaScannerConnection
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.backend.AnalysisResultSaveTask
import app.backend.DateTruncator
import app.backend.SmartDeviceImageRecord
import app.camera.AlbumUpdateTask
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

internal class ImageSaveListener(
    private val owner: CropFragment,
    private val voicePath: Ref.ObjectRef<String>,
    private val voiceName: Ref.ObjectRef<String>,
    private val sizeRef: Ref.LongRef,
    private val savedFileName: Ref.ObjectRef<String>,
    private val filePath: String,
    private val callback: CropCallback
): MediaScannerConnection.OnScanCompletedListener{
    /**
     * Name, size and voice values come from the Ref holders that ImageExportTask filled before
     * starting the scan.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        //インポートされた画像のEXIF情報を取得
        val viewModel = owner.viewModel
        // A null uri ends the save as failed, before any record or analysis result is saved.
        val scannedUri = uri ?: return callback.onSaveFailed()
        val albumKey = owner.albumKey
        val voicePath = voicePath.element
        val voiceFileName = voiceName.element
        val imageUri = Uri.parse(
            owner.fileName
        )
        val fileSize = sizeRef.element
        val fileName = savedFileName.element
        val filePath = filePath

        // Falls back to the current time when the file can't be opened, has no original-date tag,
        // or its value doesn't parse with owner.exifDateFormat.
        var exifDate: Date
        try {
            // EXIF is read from the save path given by the export task, not from the scanned uri.
            val exif = ExifInterface(filePath)
            val exifValue = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
            exifDate = if (exifValue == null) {
                //取得できなければ現在時刻
                Date()
            } else {
                try {
                    //exifDateをDateTypeに変換する
                    val pattern = owner.exifDateFormat
                    val sdf = SimpleDateFormat(pattern)
                    sdf.parse(exifValue)
                } catch (pe: ParseException) {
                    //解析に失敗すれば現在時刻
                    Date()
                }
            }
        } catch (ie: IOException) {
            //ファイルが開けなければ現在時刻
            exifDate = Date()
        }
        //クロップ時のCrop情報を取得
        val summary = owner.summary!!
        val analyzed = owner.analyzed

        //クロップ画像の情報を作成
        val manager = viewModel.cameraManager
        val exporter = manager.repository
        // Analysis always runs; its width, height and orientation fill the record, while the
        // result itself is stored only when analyzed is true.
        val result = exporter.imageAnalyzer.analyzeUri(scannedUri, analyzed)
        // fileName is passed to two fields, and the uploaded status is NORMAL for both status
        // fields.
        val imageRecord = SmartDeviceImageRecord(
            SmartDeviceImageType.STILL_JPEG,
            SmartDeviceImageSize.IMAGE_ORIGINAL,
            scannedUri,
            imageUri.toString(),
            summary.transferredAt,
            DateTruncator.truncateToSeconds(exifDate),
            SmartDeviceImageUploadStatus.NORMAL,
            fileSize,
            fileName,
            "",
            voiceFileName,
            voicePath,
            SmartDeviceImageUploadStatus.NORMAL,
            true,
            summary.isExistIptc,
            0,
            fileName,
            result.imageWidth,
            result.imageHeight,
            result.imageOrientation,
            summary.isProtected,
            summary.rating,
            summary.lensId,
            0
        )

        //画像情報を保存する
        imageRecord.save()

        //画像情報のIDを取得
        val id = imageRecord.rowId
        //解析結果を保存
        if (analyzed) {
            // Links the analysis result to the new row before it is saved in a transaction on the
            // task queue.
            result.imageId = id
            val analysisStore = exporter.listenerNotifier
            val imageAnalyzeResultSaveTask = AnalysisResultSaveTask(
                analysisStore,
                albumKey,
                result
            )
            analysisStore.taskQueue.runInTransaction(imageAnalyzeResultSaveTask)
        }
        //アルバムなら、そこに移動しているのを登録
        val albumUpdateTask = AlbumUpdateTask(viewModel = viewModel,
            timestamp = id,
            value = albumKey!!,
            kind = 0)
        // The album update runs on the UI thread, while the import flags are posted for observers.
        viewModel.activity.runOnUiThread(albumUpdateTask)
        viewModel.isImported.postValue(true)
        viewModel.importedImageId.postValue(id)
        //作成した画像リスト情報をcamera側に通知
        viewModel.reloadImageList()
        //外側でも処理するように
        callback.onSaveCompleted(id)
    }
}
