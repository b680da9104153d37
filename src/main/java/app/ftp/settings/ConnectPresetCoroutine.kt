/*
 * Moves a preset connect attempt onto Dispatchers.Default by running ConnectWithContextCoroutine
 * there with the same view model, preset and fragment.
 */
package app.ftp.settings

import androidx.fragment.app.Fragment
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 프리셋 연결 작업을 Default 디스패처에서 실행
class ConnectPresetCoroutine(
    private val viewModel : FtpSettingViewModel,
    private val presetData : FtpSettingTemp,
    private val fragment : Fragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used, and invoke suspends until the inner block returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default, ConnectWithContextCoroutine(viewModel, presetData, fragment))
    }
}
