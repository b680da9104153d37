/*
 * Connects the setting view model to the owner's camera names, status message and repository
 * getter. It then builds a device key from the use case's normalized label and detail and compares
 * it with the stored clientId. A match opens the settings page and a mismatch opens pairing, after
 * which the owner's recording and gallery flags are reset and scope is cancelled.
 */
package app.album

import app.solribex.LanvoToSettingViewModel
import app.records.DeviceKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LanvoToCheckTask(private val owner: AlbumListFragment, private val scope: CoroutineScope) {
    operator fun invoke() {
        val setting = owner.syncStateLazy.value as LanvoToSettingViewModel
        setting.connect(
            owner.viewModel.cameraName,
            owner.viewModel.cameraName2,
            owner.viewModel.statusMessage,
            owner.viewModel::getLanvoToCameraControlRepository
        )
        setting.lanvoToC2CUseCase.let { useCase ->
            val expected = useCase.lanvoToService
            val model = useCase.label
            val serial = useCase.detail
            val normalizedModel = DeviceKey.normalize(model)
            val normalizedSerial = DeviceKey.normalize(serial)
            val recordDeviceKey = expected.deviceConfig.clientId
            // The key is built by substitution into the template: a normalized label "X1" and
            // detail "123" give "X1_123".
            val currentDeviceKey = "model_serial".replace("model", normalizedModel).replace("serial", normalizedSerial)
            when (currentDeviceKey == recordDeviceKey) {
                true -> owner.topRouter.showLanvoToSetting(false)
                false -> owner.topRouter.showLanvoToPairingPage()
            }
        }
        owner.viewModel.isRecording = false
        owner.viewModel.emptyGallery = true
        // Cancelling scope ends the coroutines started in it, including any that are running this
        // task.
        scope.cancel()
    }
}
