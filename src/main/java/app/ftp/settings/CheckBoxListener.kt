package app.ftp.settings

import android.widget.CompoundButton
import app.crop.ui.CropFragment
import app.data.CameraConfigAccessor
import app.data.ProfileSettingsAccessor
import app.realm.store.FtpSettingUpdate
import app.realm.store.OptionSettingTransaction
import app.solribex.LanvoToSettingsFragment
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import wifi.camera.ui.WifiConnectFragment

/**
 * kind picks the target type: 0 is passive mode, 1 is the FTP upload's voice switch, 2 is the
 * Wi-Fi switch of the connection screen, and anything else is the LanvoTo transfer switch. A
 * mismatched target fails its cast.
 */
class CheckBoxListener(private val target: CropFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(kind) {
            0 -> {
                (target as FtpPresetEditFragment).getViewModel().passiveModeData.postValue(isChecked)
            }
            1 -> {
                val fragment = target as FtpUploadFragment
                // Changes made before the fragment is resumed are ignored, so restoring the
                // switch state writes nothing and posts nothing.
                if (fragment.resumed) {
                    fragment.voiceUploaded = isChecked
                    val viewModel = fragment.getSettingViewModel()
                    val repository = viewModel.ftpUploadUseCase.presetHolder
                    val realm = repository.realm
                    // When nothing is stored yet, a default setting is created and written
                    // together with the new flag.
                    val setting = realm.where(CameraConfigAccessor::class.java).findFirst()
                    // 저장된 설정이 없으면 기본 설정을 만들어 저장
                    if (setting == null) {
                        val newSetting = repository.createDefaultConfig()
                        realm.executeTransaction(FtpSettingUpdate(newSetting, 2, isChecked))
                    } else {
                        realm.executeTransaction(FtpSettingUpdate(setting, 3, isChecked))
                    }
                    // Posted after either write branch, so observers always get the new flag.
                    viewModel.host.postValue(isChecked)
                }
            }
            2 -> {
                val fragment = target as WifiConnectFragment
                fragment.viewModel.isWifiEnabled = isChecked

                // Refreshed after the flag is set so the text reflects the new state.
                fragment.textExplanation.text = fragment.buildExplanation()

                // Turning the switch on starts a scan right away. Turning it off stops the scan.
                if (isChecked) {
                    fragment.viewModel.setBonjourServiceState(BonjourServiceState.SEARCH_NO_LIMIT)
                    fragment.viewModel.updateCameraList()
                } else fragment.viewModel.setBonjourServiceState(BonjourServiceState.STOP)
            }
            else -> {
                val fragment = target as LanvoToSettingsFragment
                val viewModel = fragment.lanvoToViewModel
                val repository = viewModel.lanvoToSettingUseCase
                val realm = repository.realm
                val setting = realm.where(ProfileSettingsAccessor::class.java).findFirst()
                // 저장된 설정이 없으면 기본 설정을 만들어 저장
                if (setting == null) {
                    val newSetting = repository.createFileTypeOptions()
                    realm.executeTransaction(OptionSettingTransaction(newSetting, isChecked, 0))
                } else {
                    realm.executeTransaction(OptionSettingTransaction(setting, isChecked, 1))
                }
                viewModel.lanvoToEnabledLiveData.postValue(isChecked)
                // Also mirrored into the connection view model, which keeps its own copy.
                fragment.settingsViewModel.isUploading = isChecked
            }
        }
    }
}
