/*
 * Runs FtpUploadSizeCalculator on the Default dispatcher and suspends the caller until the totals
 * are computed. The calculator itself posts its UI updates back to the main thread.
 */
package ftpupload

import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FtpUploadSizeLauncher(
    private val fragment: FtpUploadFragment
) {
    suspend fun calculateSizes() {
        withContext(Dispatchers.Default) {
            val calculator = FtpUploadSizeCalculator(fragment)
            calculator.calculate()
        }
    }
}
