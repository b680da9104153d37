package app.solribex

import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body run when the cycle upload status changes; it never suspends.
class CycleUploadStatusLambda(
    private val owner: com.google.android.gms.internal.measurement.m0_2,
    private val uploadStatus: CycleUploadStatus,
    private val controller: LanvoToController,
    private val viewModel: LanvoToUploadViewModel
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // postValue hands the value to the main thread, so this body need not run there.
        // The settings screen's auto-transfer switch follows this value.
        val uploadingLiveData = viewModel.canSelect
        // NORMAL turns auto transfer on, FRAME_IO_DISCONNECTED turns it off.
        when (uploadStatus.ordinal) {
            0 -> uploadingLiveData.postValue(true)
            // Any ordinal past 1 throws, so a new status value needs its own branch here.
            1 -> uploadingLiveData.postValue(false)
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
