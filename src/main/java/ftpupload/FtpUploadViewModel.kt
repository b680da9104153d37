/*
 * Holds the FTP upload settings as LiveData and writes changes back to the first
 * CameraConfigAccessor row in Realm. The init block seeds each LiveData from that row, or from a
 * freshly created default config when no row exists. saveSizeLimit and saveQuality run a Realm
 * transaction and then post the value, so observers see it only after it is stored. applyPreset
 * looks up a preset by position and stores its display name.
 */
package ftpupload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.CameraConfigAccessor
import app.data.FtpSettings
import app.camera.session.FtpPresetStore
import app.realm.store.FtpPresetUpdate
import app.realm.store.FtpSettingRepository
import app.realm.store.FtpSizeUpdate

class FtpUploadViewModel(
    val ftpUploadUseCase: FtpPresetStore, val ftpSettingRepository: FtpSettingRepository
) : ViewModel() {

    val quality: MutableLiveData<Int> = MutableLiveData()
    val host: MutableLiveData<Boolean> = MutableLiveData()
    val port: MutableLiveData<Boolean> = MutableLiveData()
    val username: MutableLiveData<Int> = MutableLiveData()
    val protocol: MutableLiveData<Boolean> = MutableLiveData()
    val sizeLimit: MutableLiveData<Int> = MutableLiveData()

    init {
        // quality starts at the position of the current preset name within the store's presets.
        val isoIndex = ftpUploadUseCase.indexOfPreset(ftpUploadUseCase.currentPresetName())
        // Init uses setValue, so the view model must be created on the main thread. The save
        // methods use postValue and may be called from any thread.
        quality.setValue(isoIndex)

        // Each LiveData carries a config field under a different name: host holds isConnected,
        // port isAutoMode, username isoIndex, protocol isRecording and sizeLimit apertureIndex.
        // Each field runs its own query and, without a row, builds a new default config to read
        // its value.
        val manager = ftpUploadUseCase.presetHolder
        val realm = manager.realm
        val config = realm.where(CameraConfigAccessor::class.java).findFirst()
        val isConnected = config?.isConnected ?: manager.createDefaultConfig().isConnected
        host.setValue(isConnected)

        val config1 = realm.where(CameraConfigAccessor::class.java).findFirst()
        val autoMode = config1?.isAutoMode ?: manager.createDefaultConfig().isAutoMode
        port.setValue(autoMode)

        val config2 = realm.where(CameraConfigAccessor::class.java).findFirst()
        val isoIndex1 = config2?.isoIndex ?: manager.createDefaultConfig().isoIndex
        username.setValue(isoIndex1)

        val config3 = realm.where(CameraConfigAccessor::class.java).findFirst()
        val recording = config3?.isRecording ?: manager.createDefaultConfig().isRecording
        protocol.setValue(recording)

        val config4 = realm.where(CameraConfigAccessor::class.java).findFirst()
        val apertureIndex = config4?.apertureIndex ?: manager.createDefaultConfig().apertureIndex
        sizeLimit.setValue(apertureIndex)
    }

    fun saveSizeLimit(value: Int) {
        val manager = ftpUploadUseCase.presetHolder
        val realm = manager.realm
        val config = realm.where(CameraConfigAccessor::class.java).findFirst()
        // Without a stored row, the update goes to a new default config with fieldIndex 4.
        // Otherwise the row is updated with fieldIndex 5.
        if (config == null) {
            realm.executeTransaction(
                FtpSizeUpdate(
                    config = manager.createDefaultConfig(),
                    fieldIndex = 4,
                    value = value
                )
            )
        } else {
            realm.executeTransaction(
                FtpSizeUpdate(
                    config = config,
                    fieldIndex = 5,
                    value = value
                )
            )
        }
        // postValue delivers later on the main thread, so reading sizeLimit.value right after this
        // call can still return the old value.
        sizeLimit.postValue(value)
    }

    fun saveQuality(value: Int) {
        val manager = ftpUploadUseCase.presetHolder
        val realm = manager.realm
        val config = realm.where(CameraConfigAccessor::class.java).findFirst()
        // Without a stored row, the update uses a new default config with fieldIndex 0. Otherwise
        // the row is updated with fieldIndex 1, and quality is posted afterwards.
        if (config == null) {
            realm.executeTransaction(
                FtpSizeUpdate(
                    config = manager.createDefaultConfig(),
                    fieldIndex = 0,
                    value = value
                )
            )
        } else {
            realm.executeTransaction(
                FtpSizeUpdate(
                    config = config,
                    fieldIndex = 1,
                    value = value
                )
            )
        }
        quality.postValue(value)
    }

    fun applyPreset(
        index: Int
    ) {
        val ftpSettings: List<FtpSettings> = ftpSettingRepository.presets()
        // An index at or past the end of the preset list is ignored with no write; for example,
        // index 3 with 3 presets does nothing.
        if (ftpSettings.size > index) {
            val presetName = ftpSettings[index].displayName
            val manager = ftpUploadUseCase.presetHolder
            val realm = manager.realm
            val config = realm.where(CameraConfigAccessor::class.java).findFirst()
            // Without a row, the name goes to a default config with fieldIndex 0 and the method
            // returns. Otherwise the row is updated with fieldIndex 1. No LiveData is posted here,
            // unlike in the save methods.
            if (config == null) {
                realm.executeTransaction(
                    FtpPresetUpdate(
                        config = manager.createDefaultConfig(),
                        value = presetName,
                        fieldIndex = 0
                    )
                )
                return
            }
            realm.executeTransaction(
                FtpPresetUpdate(
                    config = config,
                    value = presetName,
                    fieldIndex = 1
                )
            )
        }
    }

}
