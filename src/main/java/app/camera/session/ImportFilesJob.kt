/*
 * Imports a list of content URIs through the owner's ImportFilesManager. First it copies the job's
 * options onto the manager. Next it reads a capture date for each file and sorts the files from
 * oldest to newest. For each file it either reports a skip event or queues a ReceiveImageTask on
 * the manager's executor. Queuing is guarded by the manager's lock and cancelled flag, and the
 * loop stops once cancellation is seen.
 */
package app.camera.session

import android.net.Uri
import app.backend.PriorityFutureTask
import app.dispatch2.TaggedDispatcher
import android.media.ExifInterface
import app.imagereceive.ReceiveImageTask
import app.importing.FileInfo
import app.importing.ImportEvent
import app.importing.ImportFilesManager
import app.util.ImageMetadataReader
import app.util.collections.CollectionUtils
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ImportFilesJob(
    private val owner: ViewStateHolder,
    private val bundleCounter: SmartDeviceImageIptc?,
    private val candidateFiles: ArrayList<Uri>,
    private val bundleSessionPath: String,
    private val includeThumbnail: Boolean,
    private val includeLocation: Boolean,
    private val pathMappings: String,
    private val extraInfoMappings: String
) {

    fun run() {
        // Without a dialog the job does nothing at all.
        val manager = owner.dialog ?: return

        // These values are read back from the manager below and passed into each ReceiveImageTask.
        // Because of that, they must be set before the loop.
        manager.stopped = owner.pendingLoad
        manager.finished = includeThumbnail
        manager.busy = includeLocation
        manager.pendingPath = pathMappings
        manager.pendingName = extraInfoMappings

        // The loop works on a copy of the candidate list, taken by CollectionUtils.toList.
        val snapshot = CollectionUtils.toList(candidateFiles)
        val targetDir = Uri.parse(bundleSessionPath)

        val queue = ArrayList<FileInfo>()
        var i = 0
        while (i < snapshot.size) {
            val uri = snapshot[i]
            val date = readDate(manager, uri)
            queue.add(FileInfo(uri, date))
            i++
        }
        // Files are sorted by ascending date, so the earliest capture is queued first.
        queue.sortWith(compareBy { it.date })

        var idx = 0
        while (idx < queue.size) {
            val info = queue[idx]
            val file = info.uri

            val safe = info.date

            val application = manager.application

            val targetName = ImageMetadataReader.queryString(application, file, "_display_name")

            val sourceLength = ImageMetadataReader.queryLong(application, file, "_size")

            // A false result from the first check (last argument false) skips the file and sends
            // DOWNLOAD_SKIP.
            if (!manager.canImport(safe, targetDir, targetName, sourceLength, file, false)) {
                manager.listener.onEvent(ImportEvent(ImportFilesListener.EventCode.DOWNLOAD_SKIP))
            } else if (manager.canImport(safe, targetDir, targetName, sourceLength, file, true) || manager.finished) {
                try {
                    val taskApplication = manager.application
                    val storageLayer = manager.storageLayer
                    val size = CameraReceiveImageSize.IMAGE_2MP
                    val useCases = manager.useCases
                    val dateAdded = manager.stopped
                    val dateTaken = manager.busy
                    val basketSize = manager.pendingPath
                    val lastViewIndex = manager.pendingName
                    val callbackDispatcher = TaggedDispatcher(9, manager)
                    val task = ReceiveImageTask(
                        taskApplication, storageLayer, useCases, bundleCounter, targetDir, file, safe, dateAdded,
                        dateTaken, basketSize, lastViewIndex, callbackDispatcher
                    )
                    // The cancelled check and the submit happen together under the lock, so no
                    // task is queued once cancelled has been seen set.
                    synchronized(manager.lock) {
                        if (!manager.cancelled) {
                            val futures = manager.futures
                            val dedupe = manager.dedupe
                            val pool = dedupe.executor
                            pool.activeCount
                            pool.queue.size
                            val activeCount = ReceiveImageTask::class.java.simpleName
                            futures.add(
                                pool.submit(
                                    PriorityFutureTask(task, 30, activeCount)
                                )
                            )
                            // The count sent with DOWNLOAD_START is the size of the futures list
                            // after this add. For example, the third queued task reports 3.
                            val size3 = manager.futures.size
                            manager.listener.onEvent(
                                ImportEvent(ImportFilesListener.EventCode.DOWNLOAD_START, size3)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure while building or queuing one task reports SYSTEM_ERROR, and the
                    // loop then moves on to the next file.
                    manager.notifyError(ImportFilesListener.ErrorCode.SYSTEM_ERROR)
                }
            } else {
                manager.listener.onEvent(ImportEvent(ImportFilesListener.EventCode.DOWNLOAD_DELETED_SKIP))
            }

            // Cancellation is checked after each file has been handled. A file already handled
            // keeps its event, and no later file is looked at.
            if (manager.cancelled) {
                break
            }
            idx++
        }
    }

    /**
     * Returns the EXIF original capture time. It falls back to manager.getFileDate when the stream
     * cannot be opened or is null, or when EXIF reading throws. It also falls back when the date
     * tag is missing, when parsing fails, or when the result is before the epoch.
     */
    private fun readDate(manager: ImportFilesManager, uri: Uri): Date {
        val stream = try {
            manager.application.contentResolver.openInputStream(uri)
        } catch (e: IOException) {
            return manager.getFileDate(uri)
        } ?: return manager.getFileDate(uri)
        val (dateTime, subSecond) = try {
            stream.use {
                val exif = ExifInterface(it)
                val dateTime = exif.getAttribute("DateTimeOriginal")
                val subSecond = exif.getAttribute("SubSecTimeOriginal")
                Pair(dateTime, subSecond)
            }
        } catch (e: IOException) {
            return manager.getFileDate(uri)
        }
        return if (dateTime == null) {
            manager.getFileDate(uri)
        } else {
            // Missing sub-seconds become ".000". Sub-seconds are scaled to three digits, so "5"
            // becomes ".500" and "12345" becomes ".123".
            val pattern = if (subSecond == null) "$dateTime.000" else "$dateTime.${subSecond.trim().take(3).padEnd(3, '0')}"
            try {
                // The pattern uses the device's default time zone. For example, "2020:01:02
                // 03:04:05" with sub-second "5" parses as 03:04:05.500 local time.
                val parsed = SimpleDateFormat("yyyy:MM:dd HH:mm:ss.SSS").parse(pattern)
                // A negative millisecond value means a time before 1970. Such dates are replaced
                // by the file date.
                if (parsed.time < 0L) {
                    manager.getFileDate(uri)
                } else {
                    parsed
                }
            } catch (e: ParseException) {
                manager.getFileDate(uri)
            }
        }
    }
}
