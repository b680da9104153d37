package app.camera.session

import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backend.ClearAnalysisTransformer
import app.backend.SmartDeviceImageRecord
import app.backend.SmartDeviceImageRecord_Table
import java.util.Calendar

/** Launched as a coroutine block; the continuation argument is the coroutine's and is unused. */
class UpdateSyncTimeTask(
    private val host: ImageController,
    private val callback: ListCallback,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            val repo = host.repository
            val iptc = repo.listenerNotifier
            // The analysis rows (faces, labels) of every image are cleared before the stamp update.
            iptc.taskQueue.runInTransaction(ClearAnalysisTransformer(iptc))

            // Stamp every record that has no timestamp yet with the current time
            val now = Calendar.getInstance().time
            // Only null deleted_at rows change, so a rerun leaves rows stamped earlier untouched.
            SQLite.update(SmartDeviceImageRecord::class.java)
                .set(SmartDeviceImageRecord_Table.deleted_at.eq(now))
                .where(SmartDeviceImageRecord_Table.deleted_at.isNull())
                .execute()

            // The listener always gets an empty list here.
            val emptyList = ArrayList<Long>()
            callback.onItemsReady(emptyList)
        }
    }
}
