/*
 * Turns an image into an ImageAnalyzeResult holding its size, an orientation class, an XMP rating,
 * a lens-name row id and, on request, ML Kit face and label findings. analyzeFile and analyzeUri
 * decode the picture and pass the bitmap to analyzeBitmap, which calls detectFaces and
 * detectLabels in turn. Each detector starts an ML Kit task, hands a latch and an output list to
 * its listeners in a Pair, and blocks the caller until a callback counts the latch down.
 * analyzeFile also locks the shared XMP session from xmpHolder while reading the rating, and
 * writes new lens names through DBFlow.
 */
package app.backend

import app.album.CallbackAdapter
import result.AltResult as AlignResult
import result.Success as AlignSuccess
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.camera.LaunchImageLabeling
import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedFaceInfo
import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedImageLabelInfo
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.xmpcore.lib_xmpcore.XMPPacketParser
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face as FaceDetection
import app.imagelabel.FaceDetectorFactory
import app.imagelabel.ImageLabelScores
import app.imagelabel.ImageLabelerFactory
import app.album.settings.UiActionHandler
import task.DirectExecutor
import app.model.text.TextValue
import app.metadata.XmpMetadataHandler
import database.DatabaseProvider
import java.util.concurrent.CountDownLatch

class ImageAnalyzer {

    val context: Context
    /**
     * Set only by the four-argument constructor; analyzeFile reads it, so with the one-argument
     * constructor that call throws UninitializedPropertyAccessException.
     */
    lateinit var detailReader: SmartDeviceImageDetailReader
    /**
     * Its session is shared, so every read of its defaultValue happens inside
     * synchronized(session).
     */
    lateinit var xmpHolder: CameraServiceHolder
    lateinit var dbHelper: DatabaseProvider

    /**
     * Leaves the lateinit fields unset, which is enough for analyzeUri and the static helpers but
     * not for analyzeFile.
     */
    constructor(
        context: Context
    ) {
        this.context = context
    }

    constructor(
        context: Context,
        detailReader: SmartDeviceImageDetailReader,
        xmpHolder: CameraServiceHolder,
        dbHelper: DatabaseProvider
    ) {
        this.context = context
        this.detailReader = detailReader
        this.xmpHolder = xmpHolder
        this.dbHelper = dbHelper
    }

    /**
     * Builds the result in three stages that always run: a size and optional analysis chosen by
     * type, then the XMP rating, then orientation and the lens id. A failure to decode is logged
     * rather than thrown, so the caller still gets a result with whatever defaults were not
     * overwritten. Types other than STILL_JPEG and RAW skip decoding, and their orientation is
     * never set here.
     */
    fun analyzeFile(filePath: String, orientInDegree: Int, analyze: Boolean, type: SmartDeviceImageType): ImageAnalyzeResult {
        var result: ImageAnalyzeResult
        if (type == SmartDeviceImageType.STILL_JPEG) {
            result = ImageAnalyzeResult()
            try {
                LOGGER.d("[$filePath]")
                // ExifBitmapLoader returns null when loading fails; the thrown exception is caught
                // just below, so the result stays the empty one made above.
                val bitmap = ExifBitmapLoader.loadOrientedBitmap(filePath) ?:
                    throw NullPointerException("getImageAnalyzeResult(): Bitmap is null, FilePath is $filePath")
                result = ImageAnalyzer.analyzeBitmap(bitmap, analyze)
            } catch (e: Exception) {
                LOGGER.e("Failed to deserialize ImageAnalyzeResult from ${filePath}! (${e.message})")
            }
        } else if (type == SmartDeviceImageType.RAW) {
            result = ImageAnalyzeResult()
            try {
                LOGGER.d("[$filePath]")
                // ビットマップの高さと幅を調べる
                val bmpOpt = BitmapFactory.Options().apply {
                    // Only the header is read, so a large RAW file is measured without allocating
                    // pixels and no face or label analysis runs for RAW.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(filePath, bmpOpt)
                // BitmapFactory reports -1 when the bounds cannot be read; clamping to 0 makes the
                // orientation step below choose UNDEFINED.
                result.imageHeight = bmpOpt.outHeight.coerceAtLeast(0).toLong()
                result.imageWidth = bmpOpt.outWidth.coerceAtLeast(0).toLong()
            } catch (e: Exception) {
                LOGGER.e("Failed to deserialize ImageAnalyzeResult from ${filePath}! (${e.message})")
            }

        } else {
            result = ImageAnalyzeResult()
        }

        // レーティング情報の取得
        val rating: Int
        val rateTextValue: TextValue
        val session = xmpHolder.session
        // Open, loadTags and close run as one unit under the lock so another thread cannot close
        // or reload the shared session midway.
        synchronized(session) {
            var value = TextValue()
            if (session.defaultValue.open()) {
                try {
                if (session.defaultValue.loadTags(filePath)) {
                    val reader = XmpMetadataHandler()
                    reader.parser = XMPPacketParser()
                    reader.xmpText = null
                    if (reader.loadImageXmp(session.defaultValue)) {
                        // 2097154 is the XMP rating tag.
                        value = TextValue(reader.getTagText(2097154))
                    }
                }
                } finally {
                    // Runs whenever open() succeeded, even if loading or parsing throws, so the
                    // session is never left open.
                    session.defaultValue.close()
                }
            }
            // If open, loadTags or loadImageXmp fails, the default TextValue is kept and the
            // rating falls through to the checks below.
            rateTextValue = value
        }

        if (rateTextValue.text.isEmpty()) {
            rating = 0
        } else {
            // Text "3" gives 3; text "abc" is logged and gives 0, as does empty text.
            rating = try {
                rateTextValue.text.toInt(10)
            } catch (e: NumberFormatException) {
                LOGGER.e("RatingValue is defective! (rateTextValue = ${rateTextValue.text}, XmpPath = $filePath)")
                0
            }
        }
        result.rating = rating

        result.protect = false

        //　ImageOrientationType
        if (type == SmartDeviceImageType.STILL_JPEG) {
            val imgHeight = result.imageHeight
            val imgWidth = result.imageWidth
            // Example: height 4000 and width 6000 gives HORIZON, 6000 by 4000 gives VERTICAL, and
            // a height of 0 gives UNDEFINED whatever the width.
            result.imageOrientation =
                if (imgHeight == 0L) {
                    ImageAnalyzeOrientType.UNDEFINED
                } else if (imgHeight == imgWidth) {
                    ImageAnalyzeOrientType.SQUARE
                } else {
                    if (imgHeight > imgWidth) {
                        ImageAnalyzeOrientType.VERTICAL
                    } else {
                        ImageAnalyzeOrientType.HORIZON
                    }
                }
        } else if (type == SmartDeviceImageType.RAW) {
            // 画像回転情報
            val imgHeight = result.imageHeight
            val imgWidth = result.imageWidth
            result.imageOrientation =
                if (imgHeight == 0L) {
                    ImageAnalyzeOrientType.UNDEFINED
                } else {
                    if (imgHeight == imgWidth) {
                        ImageAnalyzeOrientType.SQUARE // 正方形
                    } else {
                        // Values 6 or 8 swap the usual mapping, so a RAW header of 4000 high by
                        // 6000 wide with orientInDegree 6 gives VERTICAL instead of HORIZON; other
                        // values map as for JPEG.
                        if (orientInDegree == 6 || orientInDegree == 8) {
                            if (imgHeight > imgWidth) {
                                ImageAnalyzeOrientType.HORIZON // 横に回転
                            } else {
                                ImageAnalyzeOrientType.VERTICAL // 縦に回転
                            }
                        } else {
                            if (imgHeight > imgWidth) {
                                ImageAnalyzeOrientType.VERTICAL // 縦に回転
                            } else {
                                ImageAnalyzeOrientType.HORIZON // 横に回転
                            }
                        }
                    }
                }
        }

        // レンズ名取得
        val imgDetail: SmartDeviceImageDetail? = detailReader.getImageDetail(filePath)
        if (imgDetail != null) {
            // A detail whose lens name is null is treated as having an empty lens name.
            val lenName = imgDetail.lensName ?: ""
            result.lensName = lenName
            if (lenName.isNotEmpty()) {
                // DBにレンズ名が記録済みか確認
                val query =
                    SQLite.select().from<StringHolder>(StringHolder::class.java)
                        .where(LensPropertyNames.lensNameProperty.eq(lenName))
                // Looks for an existing StringHolder row with this exact lens name, so each
                // distinct name is stored once and later images reuse its row id.
                val exists: RowIdModel? = query.querySingle()
                var index: Long = -1

                if (exists != null) {
                    index = exists.rowId
                }

                // Only a miss creates a row; after save() the new row id is read back from the
                // holder.
                if (index == -1L) {
                    val holder = StringHolder(lenName)
                    holder.save()
                    index = holder.rowId
                }
                // The lens row id is stored in the timestamp field; -1 marks no detail or an empty
                // lens name.
                result.timestamp = index
            } else {
                result.timestamp = -1
            }
        } else {
            result.timestamp = -1
        }

        return result
    }

    /**
     * Decodes the content stream without EXIF handling, so the bitmap is analyzed as stored. Any
     * exception, or a null bitmap, leaves a fresh ImageAnalyzeResult, and the orientation step
     * then works from its default size.
     */
    fun analyzeUri(uri: Uri, analyze: Boolean): ImageAnalyzeResult {
        var result = ImageAnalyzeResult()
        try {
            // use closes the stream even when decoding or analysis throws.
            context.contentResolver.openInputStream(uri).use { str ->
                LOGGER.d("[${uri}]")
                val bitmap = BitmapFactory.decodeStream(str)
                if (bitmap != null) {
                    result = analyzeBitmap(bitmap, analyze)
                } else {
                    LOGGER.e("Failed to load Bitmap from uri=${uri}")
                }
            }
        } catch (e: Exception) {
            LOGGER.e("Failed to deserialize ImageAnalyzeResult from ${uri}! (${e.message})")
        }
        //　ImageOrientationType
        val imgHeight = result.imageHeight
        val imgWidth = result.imageWidth
        // Same mapping as the JPEG branch of analyzeFile, with no rotation adjustment.
        result.imageOrientation =
            if (imgHeight == 0L) {
                ImageAnalyzeOrientType.UNDEFINED
            } else if (imgHeight == imgWidth) {
                ImageAnalyzeOrientType.SQUARE
            } else {
                if (imgHeight > imgWidth) {
                    ImageAnalyzeOrientType.VERTICAL
                } else {
                    ImageAnalyzeOrientType.HORIZON
                }
            }

        return result
    }

    companion object {
        @JvmField
        val LOGGER = TagLogger(ImageAnalyzer::class.java)

        @JvmStatic
        fun analyzeBitmap(bmp: Bitmap, analyze: Boolean): ImageAnalyzeResult {
            val analyzeResult = ImageAnalyzeResult()
            analyzeResult.imageHeight = bmp.height.toLong()
            analyzeResult.imageWidth = bmp.width.toLong()
            if (!analyze) {
                LOGGER.e("ImageAnalyzer()#analyzeBitmap: Skipping ImageAnalyze(analyze flag is false)")
            } else {
                LOGGER.d()
                // 顔認識
                val facesInfo: MutableList<AnalyzedFaceInfo> = ArrayList<AnalyzedFaceInfo>()
                val faces: List<FaceDetection>? = detectFaces(bmp)
                if (faces != null) {
                    for (face in faces) {
                        val rect = face.boundingBox
                        // Each Face becomes one AnalyzedFaceInfo built from its head angles,
                        // bounding box edges, size, centre and tracking id.
                        facesInfo.add(
                            AnalyzedFaceInfo(
                                face.headEulerAngleY,
                                face.headEulerAngleZ,
                                rect!!.left,
                                rect.top,
                                rect.right,
                                rect.bottom,
                                rect.height(),
                                rect.width(),
                                rect.centerX(),
                                rect.centerY(),
                                face.trackingId
                            )
                        )
                    }
                }
                analyzeResult.analyzedFaceInfo = ArrayList(facesInfo)
                LOGGER.d()

                LOGGER.d()
                // ラべリング
                val labelInfo: MutableList<AnalyzedImageLabelInfo> = java.util.ArrayList()
                val labels: MutableList<ImageLabelScores>? =
                    detectLabels(bmp)
                if (labels != null) {
                    for (score in labels) {
                        // Each ImageLabelScores becomes one entry copying its five category
                        // confidences.
                        labelInfo.add(
                            AnalyzedImageLabelInfo(
                                score.animalConfidence,
                                score.vehicleConfidence,
                                score.sportsConfidence,
                                score.flowerConfidence,
                                score.foodConfidence
                            )
                        )
                    }
                }
                analyzeResult.analyzedImageLabelInfo = ArrayList(labelInfo)
            }

            return analyzeResult
        }

        @JvmStatic
        fun detectLabels(bitmap: Bitmap?): ArrayList<ImageLabelScores>? {
            LOGGER.d()
            val scores: ArrayList<ImageLabelScores> = ArrayList()
            val labeler = ImageLabelerFactory()
            // Counted down once by whichever listener fires; await below waits for it.
            val latch = CountDownLatch(1)

            System.currentTimeMillis()
            bitmap!!.getHeight().toLong()
            bitmap.getWidth().toLong()
            val result = Pair(latch, scores)
            val image = InputImage.fromBitmap(bitmap, 0)
            val task = labeler.labeler.process(image)
            // The success listener runs on DirectExecutor, i.e. on the thread that completes the
            // task, so it does not need the thread blocked in await.
            task.addOnSuccessListener(DirectExecutor.INSTANCE, CallbackAdapter(6, UiActionHandler(result, labeler)))
            // With no executor given, the Tasks API delivers this listener on the main thread, so
            // calling detectLabels from the main thread would block its own failure delivery.
            task.addOnFailureListener(CallbackAdapter(7, result))

            try {
                latch.await()
            } catch (e: InterruptedException) {
                LOGGER.e("Thread had been Interrupted!")
                return null
            }

            // An empty list means the failure path ran, since only a success adds to scores.
            if (scores.size == 0) {
                return null
            }
            return scores
        }

        @JvmStatic
        fun onLabelResult(
            latch: CountDownLatch,
            scores: MutableList<ImageLabelScores>,
            result: AlignResult<*>
        ) {
            // The class is compared exactly, so only an instance of AlignSuccess itself counts as
            // success.
            if (result.javaClass != AlignSuccess::class.java) {
                LOGGER.e("result false:${result.javaClass.simpleName}")
                latch.countDown()
                return
            } else {
                scores.add((result as AlignSuccess<*>).value as ImageLabelScores)
                LOGGER.d("result true:${result.javaClass.simpleName}")
            }
            // Both branches count down exactly once, releasing the thread waiting in detectLabels.
            latch.countDown()
        }

        @JvmStatic
        fun detectFaces(bitmap: Bitmap): MutableList<FaceDetection>? {
            LOGGER.d()
            // Holds at most the one face list delivered on success; its first element is returned.
            val result = ArrayList<MutableList<FaceDetection>>()
            val latch: CountDownLatch

            latch = CountDownLatch(1)
            System.currentTimeMillis()
            val recognizer = FaceDetectorFactory()

            val gCoroutineDispatcher = Pair(latch, result)
            val transform = com.google.android.gms.internal.mlkit_vision_face_bundled.z_2.a(bitmap)
            val prepared = com.google.android.gms.internal.mlkit_vision_face_bundled.z_2.b(bitmap, transform)
            // The detector receives the prepared bitmap, while LaunchImageLabeling below receives
            // the original one.
            val image = InputImage.fromBitmap(prepared, 0)
            val task = recognizer.detector.process(image)
            val adapter = LaunchImageLabeling(recognizer, bitmap, gCoroutineDispatcher)
            task.addOnSuccessListener(DirectExecutor.INSTANCE, CallbackAdapter(4, adapter))
            task.addOnFailureListener(CallbackAdapter(5, gCoroutineDispatcher))

            try {
                // Released by a countDown from the success or failure path; the failure listener,
                // having no executor, is delivered on the main thread.
                latch.await()
            } catch (e: java.lang.InterruptedException) {
                LOGGER.e("Thread had been Interrupted!")
                return null
            }

            // Empty means the task failed; a successful detection with no faces still adds an
            // empty list and returns it.
            if (result.size == 0) {
                return null
            }
            return result.get(0)
        }

        @JvmStatic
        fun onFaceResult(
            latch: CountDownLatch,
            result: MutableList<MutableList<FaceDetection>>,
            reqResult: AlignResult<*>?
        ) {
            if (reqResult!!.javaClass != AlignSuccess::class.java) {
                LOGGER.e("result false:${reqResult.javaClass.simpleName}")
                latch.countDown()
                return
            }
            LOGGER.d("onFaceResult(): Succeeded, AnalyzedFacesCount is ${result.size}")
            val value = (reqResult as AlignSuccess<*>).value as MutableList<FaceDetection>
            result.add(value)
            latch.countDown()
        }
    }
}
