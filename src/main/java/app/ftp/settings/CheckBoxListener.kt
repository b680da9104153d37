package app.ftp.settings

import android.widget.CompoundButton
import autoconnect.AutoConnectFragment
import app.crop.ui.CropFragment
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import entity.FtpUploadSetting
import entity.OptionSetting
import option.OptionSettingFragment
import repository.OptionSettingTransaction
import repository.UploadSettingTransaction
import scan.ScanController

/**
 * kind picks the target type: 0 is passive mode, 1 is FTP upload, 2 is auto-connect, and anything
 * else is option settings. A mismatched target fails its cast.
 */
class CheckBoxListener(private val target: CropFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(kind) {
            0 -> {
                (target as FtpPresetEditFragment).getViewModel().passiveModeData.postValue(isChecked)
            }
            1 -> {
                val fragment = target as FtpUploadFragment
                // Changes made while the fragment is initializing are ignored, so restoring the
                // switch state writes nothing and posts nothing.
                if (!fragment.isInitializing) {
                    fragment.isAutoUpload = isChecked
                    val viewModel = fragment.getViewModel()
                    val repository = viewModel.useCase.repository
                    val realm = repository.realm
                    // When nothing is stored yet, a default setting is created and written
                    // together with the new flag.
                    val setting = realm.where(FtpUploadSetting::class.java).findFirst() as FtpUploadSetting?
                    // 저장된 설정이 없으면 기본 설정을 만들어 저장
                    if (setting == null) {
                        val newSetting = repository.createDefault()
                        realm.executeTransaction(UploadSettingTransaction(newSetting, isChecked, 2))
                    } else {
                        realm.executeTransaction(UploadSettingTransaction(setting, isChecked, 3))
                    }
                    // Posted after either write branch, so observers always get the new flag.
                    viewModel.autoUploadData.postValue(isChecked)
                }
            }
            2 -> {
                val fragment = target as AutoConnectFragment
                fragment.getScanController().setAutoConnect(isChecked)

                // Refreshed after setAutoConnect so the text reflects the new state.
                fragment.textExplanation.text = fragment.getExplanation()

                // Turning the switch on starts a scan right away. Turning it off stops the scan.
                if(isChecked) fragment.getScanController().startScan()
                else ScanController.stopScan(fragment.getScanController())
            }
            else -> {
                val fragment = target as OptionSettingFragment
                val viewModel = fragment.getViewModel()
                val repository = viewModel.useCase.repository
                val realm = repository.realm
                val setting = realm.where(OptionSetting::class.java).findFirst() as OptionSetting?
                // 저장된 설정이 없으면 기본 설정을 만들어 저장
                if (setting == null) {
                    val newSetting = repository.createDefault()
                    realm.executeTransaction(OptionSettingTransaction(newSetting, isChecked, 0))
                } else {
                    realm.executeTransaction(OptionSettingTransaction(setting, isChecked, 1))
                }
                viewModel.optionEnabledData.postValue(isChecked)
                // Also mirrored into the main view model, which keeps its own optionEnabled copy.
                fragment.getMainViewModel().optionEnabled = isChecked
            }
        }
    }
}
