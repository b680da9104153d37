/*
 * Copies a preset's connection fields into a fresh FtpSettingTemp, turns it into a connection
 * config through the view model's connection use case, installs a listener built from the view
 * model and fragment, and starts a ConnectJob on the main dispatcher.
 */
package app.ftp.settings

import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.camera.session.ConnectJob

class ConnectWithContextCoroutine(
    private val viewModel : FtpSettingViewModel,
    private val presetData : FtpSettingTemp,
    private val fragment : Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val listener = m0_2(viewModel, fragment, 9, false)
        // A new FtpSettingTemp is filled instead of passing presetData on, so only the eight
        // copied fields reach the config.
        val temp = FtpSettingTemp()
        temp.name = presetData.name
        temp.protocolType = presetData.protocolType
        temp.serverAddress = presetData.serverAddress
        temp.folderPath = presetData.folderPath
        temp.portNumber = presetData.portNumber
        temp.loginName = presetData.loginName
        temp.password = presetData.password
        temp.isPassiveMode = presetData.isPassiveMode

        val connectionUseCase = viewModel.ftpImageConnectionUseCase
        val config = connectionUseCase.toConnectionConfig(temp)

        // The listener is set before the job is launched, so it is in place when the job starts.
        connectionUseCase.connectionListener = listener
        // A GlobalScope launch is not tied to the caller's scope or the fragment's lifecycle, and
        // invoke returns without waiting for the connect to finish.
        GlobalScope.launch(Dispatchers.Main) { ConnectJob(connectionUseCase, config).run() }
    }
}
