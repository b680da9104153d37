/*
 * After one second, calls cancelFtpUploading only if captureEnabled was already true, then sets
 * captureEnabled to true.
 */
package app.album

import kotlinx.coroutines.delay

// =================================================================
// "1초 타이머" 코루틴
// =================================================================
class FlagDelayCoroutine(
    private val fragment: AlbumListFragment
) {
    suspend fun run() {
        delay(1L * 1000L) // 1초 대기

        if (fragment.viewModel.captureEnabled) {

            fragment.viewModel.cancelFtpUploading()
        }
        fragment.viewModel.captureEnabled = true
    }
}
