/*
 * Holds the FTP preset editor's state as LiveData fields bound to the form and writes it through
 * the Realm-backed FtpSettingRepository. saveSetting builds an FtpSettingTemp from the current
 * field values, then either creates a preset when primaryKey is empty or updates the preset with
 * that key, each inside a repository Realm transaction.
 */
package app.ftp.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.autocapture.RealmTransaction
import app.camera.session.FtpUploader
import app.data.FtpSettings
import app.realm.store.FtpSettingRepository
import app.realm.store.RealmCopyTask
import app.resources.ResourceResolver
import com.belvelia.norvabex.domain.model.FtpSetting
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.coroutineScope

class FtpSettingViewModel(
    val ftpSettingRepository: FtpSettingRepository,
    val settingRouter: FtpSettingRouter,
    val ftpImageConnectionUseCase: FtpUploader,
    val resourceResolver: ResourceResolver

) : ViewModel() {

    /**
     * Empty means saveSetting creates a new preset; any other value is the key of the preset it
     * updates.
     */
    var primaryKey = ""

    var dirty = false

    val nameData = MutableLiveData<String>()
    val serverAddressData = MutableLiveData<String>()
    val folderPathData = MutableLiveData<String>()
    val portData = MutableLiveData<String>()
    val protocolData = MutableLiveData<FtpSetting.Protocol>()
    val loginNameData = MutableLiveData<String>()
    val passwordData = MutableLiveData<String>()
    val passiveModeData = MutableLiveData<Boolean>()

    val pendingList: ArrayList<FtpSettings> = arrayListOf()
    val loadedList: ArrayList<FtpSettings> = arrayListOf()

    val presetsData = MutableLiveData<ArrayList<FtpSettings>>()

    val tempSetting = FtpSettingTemp()

    init {

        // Posts a new ArrayList of every stored preset rather than the list loadAll returned.
        presetsData.postValue(ArrayList(ftpSettingRepository.loadAll()))
    }

    /** Tries a connection with the preset being edited (the edit screen's connect button). */
    suspend fun connectWithContext(presetData: FtpSettingTemp, fragment: Fragment) {
        // coroutineScope keeps this call suspended until the connection coroutine and any children
        // it launches here have finished.
        coroutineScope { ConnectPresetCoroutine(this@FtpSettingViewModel, presetData, fragment).invoke(this) }
    }

    fun saveSetting() {

        // If protocol, port or passive mode has no value yet, saving is skipped without any
        // message.
        val protocol: FtpSetting.Protocol = protocolData.value ?: return
        val port: String = portData.value ?: return
        val passiveMode: Boolean = passiveModeData.value ?: return

        FtpSettingTemp().run {
            name = nameData.value.orEmpty()
            protocolType = protocol.ordinal
            serverAddress = serverAddressData.value.toString()
            folderPath = folderPathData.value.orEmpty()
            // Port text that isn't an integer, such as an empty field, is stored as 0; "2121"
            // becomes 2121.
            portNumber = port.toIntOrNull() ?: 0
            loginName = loginNameData.value.orEmpty()
            password = passwordData.value.orEmpty()
            this.isPassiveMode = passiveMode

            // No primary key yet means a new preset is created
            val createOnstate = this@FtpSettingViewModel.primaryKey.isEmpty()

            when (createOnstate) {
                true -> {
                    // RealmCopyTask gets this holder with the temp settings; a holder still null
                    // after the transaction makes the save throw.
                    val createdFtpSetting = ObjectRef<Any>()
                    ftpSettingRepository.realm.executeTransaction(
                        RealmCopyTask(ftpSettingRepository, this, createdFtpSetting, 7))
                    if (createdFtpSetting.element == null) {
                        throw UninitializedPropertyAccessException(
                            "lateinit property createdFtpSetting has not been initialized")
                    }
                }

                else -> {
                    // Copies the key into the temp settings before the update transaction runs
                    // with them.
                    this.primaryKey = this@FtpSettingViewModel.primaryKey
                    ftpSettingRepository.realm.executeTransaction(
                        RealmTransaction(9, ftpSettingRepository, this))
                }
            }
        }
    }
}
