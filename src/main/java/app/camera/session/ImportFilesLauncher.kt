/*
 * Holds every option for ImportFilesJob and runs that job on the Default dispatcher, so the date
 * reading and per-file queries run off the caller's thread. The caller suspends until all files
 * have been handled.
 */
package app.camera.session

import android.net.Uri
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportFilesLauncher(
    private val owner: ViewStateHolder,
    private val bundleCounter: SmartDeviceImageIptc?,
    private val candidateFiles: ArrayList<Uri>,
    private val bundleSessionPath: String,
    private val includeThumbnail: Boolean,
    private val includeLocation: Boolean,
    private val pathMappings: String,
    private val extraInfoMappings: String
) {
    /**
     * Builds a new ImportFilesJob for each call, passing the stored arguments through unchanged.
     */
    suspend fun run() = withContext(Dispatchers.Default) {
        ImportFilesJob(
            owner, bundleCounter, candidateFiles, bundleSessionPath,
            includeThumbnail, includeLocation, pathMappings, extraInfoMappings
        ).run()
    }
}
