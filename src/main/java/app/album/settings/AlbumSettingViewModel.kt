/*
 * Holds an editable copy of one album's settings for the settings screens. The constructor loads
 * the stored DialogConfig for key and copies it field by field into albumSetting. It then seeds
 * the LiveData from those fields and works out the preset list positions. The switch and select
 * methods write both albumSetting and the matching LiveData, so the form and the copy stay in
 * step. The text methods write only albumSetting, and no method here stores the copy back.
 */
package app.album.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera.session.DependencyContainer
import app.data.DialogConfig
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.IptcPresetRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.Album.CameraImport
import app.resources.ResourceResolver

class AlbumSettingViewModel(
    val albumSettingRepository: AlbumRepository,
    private val iptcPresetRepository: IptcPresetRepository,
    private val ftpSettingRepository: FtpSettingRepository,
    albumSettingUseCase: DependencyContainer,
    val router: AlbumSettingHelper,
    private val resourceResolver: ResourceResolver,
    key: String
) : ViewModel() {

    val albumSetting: DialogConfig

    /**
     * Categories of the IPTC presets, with the preset_select string inserted at position 0. Preset
     * n therefore sits at position n+1, and the list has size 1 when there are no presets.
     */
    val iptcPresetNames: ArrayList<String>
        get() {
            val collection = iptcPresetRepository.getAll()
            val list: MutableList<String> = ArrayList(collection.size)
            for (preset in collection) {
                list.add(preset.category)
            }
            val names = ArrayList(list)
            names.add(0, resourceResolver.getString(R.string.preset_select))
            return names
        }

    /**
     * The FTP setting hosts, without a select entry: its readers (the album's FTP switch, ftpEnabled)
     * ask whether any preset exists.
     */
    val ftpPresetNames: List<String>
        get() {
            val collection = ftpSettingRepository.getAll()
            val list: ArrayList<String> = ArrayList(collection.size)
            for (setting in collection) {
                list.add(setting.host)
            }
            val names = ArrayList(list)
            return names
        }

    /**
     * Copies of label and subtitle, taken in init for the preset position lookups there.
     */
    private var iptcPresetKey = ""
    private var ftpPresetKey = ""

    val nameData = MutableLiveData<Boolean>()
    val pathData = MutableLiveData<Boolean>()
    val confirmLabel = MutableLiveData<String>()

    var isDirty = false

    val iptcPresetLabels: Array<String>
    val ftpPresetLabels: Array<String>

    val importMode = MutableLiveData<Int>()

    val sizeData = MutableLiveData<Boolean>()
    val modeData = MutableLiveData<Boolean>()
    val titleData = MutableLiveData<Boolean>()
    val descData = MutableLiveData<Boolean>()
    val typeData = MutableLiveData<Boolean>()
    val dateData = MutableLiveData<Boolean>()
    val iptcIndex = MutableLiveData<Int>()
    val ftpIndex = MutableLiveData<Int>()
    val iptcEnabled = MutableLiveData<Boolean>()
    val ftpEnabled = MutableLiveData<Boolean>()
    val presetData = MutableLiveData<Boolean>()
    val presetData2 = MutableLiveData<Boolean>()
    val valueData = MutableLiveData<Boolean>()
    val extraData = MutableLiveData<Boolean>()

    // The import file types, as the file type screen's four check boxes show them.
    val jpegSelected: MutableLiveData<Boolean> get() = modeData
    val rawSelected: MutableLiveData<Boolean> get() = titleData
    val heifSelected: MutableLiveData<Boolean> get() = typeData
    val movieSelected: MutableLiveData<Boolean> get() = dateData

    init {
        iptcPresetLabels = arrayOf(
            // rows in CameraImport's order (CONFIRM, YES, NO): SettingItemClickListener takes a row's position as its ordinal
            resourceResolver.getString(R.string.camera_import_confirm),
            resourceResolver.getString(R.string.camera_import_yes),
            resourceResolver.getString(R.string.camera_import_no)
        )

        ftpPresetLabels = arrayOf(
            resourceResolver.getString(R.string.ftp_setting_required),
            resourceResolver.getString(R.string.ftp_setting)
        )

        // If nothing is stored for key, albumSetting keeps the defaults of DialogConfig().
        val newSetting = DialogConfig()
        val stored = albumSettingRepository.getSetting(key)
        if (stored != null) {
            newSetting.token = stored.token
            newSetting.timestamp = stored.timestamp
            newSetting.description = stored.description
            newSetting.items = stored.items
            newSetting.enabled = stored.enabled
            newSetting.hidden = stored.hidden
            newSetting.active = stored.active
            newSetting.pressed = stored.pressed
            newSetting.hint = stored.hint
            newSetting.title = stored.title
            newSetting.editable = stored.editable
            newSetting.required = stored.required
            newSetting.dismissible = stored.dismissible
            newSetting.expanded = stored.expanded
            newSetting.cancelable = stored.cancelable
            newSetting.focusable = stored.focusable
            newSetting.label = stored.label
            newSetting.subtitle = stored.subtitle
            newSetting.loading = stored.loading
            newSetting.visible = stored.visible
            newSetting.selected = stored.selected
            newSetting.checked = stored.checked
            newSetting.threshold = stored.threshold
            newSetting.delay = stored.delay
        }
        // albumSetting is a new object filled with the stored values, so later assignments to its
        // fields do not change the object that getSetting returned.
        albumSetting = newSetting

        nameData.setValue(albumSetting.enabled)
        pathData.setValue(albumSetting.active)
        presetData.setValue(albumSetting.loading)
        presetData2.setValue(albumSetting.visible)

        iptcPresetKey = albumSetting.label
        ftpPresetKey = albumSetting.subtitle

        // hint holds the camera import path, which setCameraImportPath writes: an empty path shows
        // ftp_setting_required, and any other path shows ftp_setting.
        confirmLabel.setValue(
            if (albumSetting.hint == "") resourceResolver.getString(R.string.ftp_setting_required)
            else resourceResolver.getString(R.string.ftp_setting)
        )

        if (albumSetting.title == "") {
            albumSetting.title = CameraImport.CONFIRM.name
        }

        // valueOf throws IllegalArgumentException for a title that is not a CameraImport constant
        // name, so writers of title must use exactly those names.
        val modeOrdinal = CameraImport.valueOf(albumSetting.title).ordinal
        // setValue delivers at once, so a reader of importMode.value straight after construction
        // sees the stored mode.
        importMode.setValue(modeOrdinal)

        sizeData.setValue(albumSetting.editable)
        // These four values feed the file type check boxes through the getters above: required is
        // JPEG, dismissible is RAW, cancelable is HEIF and focusable is movie.
        modeData.setValue(albumSetting.required)
        titleData.setValue(albumSetting.dismissible)
        descData.setValue(albumSetting.expanded)
        typeData.setValue(albumSetting.cancelable)
        dateData.setValue(albumSetting.focusable)

        // Position 0 of the preset lists is the "none" entry, so preset positions are shifted by one
        val iptcIdx = if (iptcPresetKey == "") {
            0
        } else {
            val key2 = iptcPresetKey
            // The loop leaves idx at the first item whose source equals the key, or at -1, and the
            // increment turns that into a list position. A match at index 2 becomes 3, while no
            // match becomes 0, the none entry, just like an empty key.
            val repoAll = albumSettingUseCase.repository.getAll()
            var idx = -1
            var i = 0
            for (item in repoAll) {
                if (item.source == key2) { idx = i; break }
                i++
            }
            idx++
            idx
        }
        // postValue, unlike the setValue calls around it, sets the value only when the main thread
        // runs the posted task, so iptcIndex.value is still null right after construction.
        iptcIndex.postValue(iptcIdx)

        val ftpIdx = if (ftpPresetKey == "") {
            0
        } else {
            val key2 = ftpPresetKey
            // Same shift as above, matching displayName in the gateway's list.
            val all = albumSettingUseCase.gateway.getAll()
            var idx = -1
            var i = 0
            for (item in all) {
                if (item.displayName == key2) { idx = i; break }
                i++
            }
            idx++
            idx
        }
        ftpIndex.postValue(ftpIdx)

        val iptcNames = iptcPresetNames
        // A size above 1 means at least one preset besides the select entry. The FTP list has no
        // such entry, so a size above 0 is enough.
        iptcEnabled.postValue(iptcNames.size > 1)

        val ftpNames = ftpPresetNames
        ftpEnabled.postValue(ftpNames.size > 0)

        valueData.setValue(albumSetting.selected)
        extraData.setValue(albumSetting.checked)
    }

    /**
     * Returns 0 for an empty label and -1 when no IPTC preset's source equals it.
     */
    fun findIptcPresetIndex(): Int {
        if (albumSetting.label.isEmpty()) return 0
        var i = 0
        val repoAll = iptcPresetRepository.getAll()
        var idx = -1
        for (item in repoAll) {
            if (item.source == albumSetting.label) { idx = i; continue }
            i++
        }
        return idx
    }

    /**
     * Returns 0 for an empty subtitle and -1 when no FTP setting's displayName equals it.
     */
    fun findFtpPresetIndex(): Int {
        if (albumSetting.subtitle.isEmpty()) return 0
        var i = 0
        val all = ftpSettingRepository.getAll()
        var idx = -1
        for (item in all) {
            if (item.displayName == albumSetting.subtitle) { idx = i; continue }
            i++
        }
        return idx
    }

    /**
     * pos indexes the repository's presets and must not be negative. With two presets, pos 1
     * stores the second preset's source and posts index 2. A pos of 2 or more clears the label and
     * posts 0, the select entry.
     */
    fun selectIptcPreset(pos: Int) {
        val all = iptcPresetRepository.getAll()
        val index: Int
        if (all.size > pos) {
            albumSetting.label = all[pos].source
            index = pos + 1
        } else {
            albumSetting.label = ""
            index = 0
        }
        iptcIndex.postValue(index)
    }

    /**
     * Same rule as selectIptcPreset, storing the FTP setting's displayName in subtitle.
     */
    fun selectFtpPreset(pos: Int) {
        val all = ftpSettingRepository.getAll()
        val index: Int
        if (all.size > pos) {
            albumSetting.subtitle = all[pos].displayName
            index = pos + 1
        } else {
            albumSetting.subtitle = ""
            index = 0
        }
        ftpIndex.postValue(index)
    }

    /**
     * Keeps confirmLabel on the same rule that init uses for hint. It uses postValue, so it may be
     * called off the main thread.
     */
    fun setCameraImportPath(path: String) {
        albumSetting.hint = path
        if (path == "") {
            confirmLabel.postValue(resourceResolver.getString(R.string.ftp_setting_required))
        } else {
            confirmLabel.postValue(resourceResolver.getString(R.string.ftp_setting))
        }
    }

    /** The album name as typed. */
    fun describeAlbum(name: String) {
        albumSetting.description = name
    }

    /** The JPEG quality as typed: empty reads as 0 and the value is kept in 1..100. */
    fun findChangeA(text: String) {
        // Text that is not a number, including a number too large for Int, reads as 0. So "abc"
        // and "0" give 1, and "250" gives 100.
        val value = if (text.isEmpty()) 0 else text.toIntOrNull() ?: 0
        albumSetting.threshold = if (value > 0) minOf(value, 100) else 1
    }

    /** The longest image side as typed: empty reads as 0 and the value is kept in 320..20000. */
    fun findChangeM(text: String) {
        val value = if (text.isEmpty()) 0 else text.toIntOrNull() ?: 0
        // For example, "100" stores 320, "30000" stores 20000 and "x" stores 320.
        albumSetting.delay = value.coerceIn(320, 20000)
    }

    /** The image size field: the same rule as findChangeM. */
    fun findChangeS(text: String) = findChangeM(text)

    // Each switch of the settings form writes the album field that its LiveData was loaded from
    // and the LiveData the form shows it with.

    fun changeModeOrder(on: Boolean) {
        albumSetting.active = on
        // setValue must run on the main thread, or LiveData throws; the select methods use
        // postValue instead.
        pathData.value = on
    }

    fun changeTitleOrder(on: Boolean) {
        albumSetting.selected = on
        valueData.value = on
    }

    fun changeDescOrder(on: Boolean) {
        albumSetting.checked = on
        extraData.value = on
    }

}
