/*
 * Repository over the default Realm for camera settings stored as Attachment objects and for the
 * "zh-CN" NetworkConfigAccessor record. Reads query the realm directly and turn each Attachment
 * into a CameraSettingTemp built from its name, title, kind and payload. Writes go through
 * RealmCopyTask, RealmTransaction and CheckedMessageTransaction objects, which report their result
 * through Ref holders read after executeTransaction returns.
 */
package app.realm.store

import app.camera.menu.CameraSettingTemp
import app.data.Attachment
import app.data.NetworkConfigAccessor
import io.realm.Sort
import io.realm.Realm
import io.realm.exceptions.RealmError
import kotlin.jvm.internal.Ref

class SettingsRepository {
    @JvmField
    val realm: Realm

    /**
     * The kind argument does not change the result: every branch obtains the realm through
     * Realm.getDefaultInstance().
     */
    constructor(kind: Int){
        when (kind){
            1 -> realm = Realm.getDefaultInstance()
            2 -> realm = Realm.getDefaultInstance()
            else -> realm = Realm.getDefaultInstance()
        }
    }

    /**
     * Runs RealmCopyTask kind 2 with this repository and the setting. A RealmError during the
     * transaction becomes a null return, while a missing result after a successful transaction
     * throws.
     */
    fun saveCameraSetting(setting: CameraSettingTemp): CameraSettingTemp?{
        val newCameraSetting = Ref.ObjectRef<CameraSettingTemp>()
        try {
            realm.executeTransaction(RealmCopyTask(this,setting,newCameraSetting,2))
        }catch (e: RealmError){
            return null
        }
        if (newCameraSetting.element != null) {
            return newCameraSetting.element
        }else{
            throw UninitializedPropertyAccessException("lateinit property newCameraSetting has not been initialized")
        }
    }

    /**
     * Creates the record through RealmTransaction kind 2 without checking whether one exists.
     * markMessageChecked only calls it after findChineseLanguage returned null.
     */
    fun getOrCreateChineseLanguage(): NetworkConfigAccessor {
        val created = Ref.ObjectRef<Any>()
        val transaction = RealmTransaction(created, 2)

        realm.executeTransaction(transaction)

        if (created.element != null) {
            return created.element as NetworkConfigAccessor
        }else{
            throw UninitializedPropertyAccessException("lateinit property created has not been initialized")
        }
    }

    fun getAllSettings(): ArrayList<CameraSettingTemp>{
        val settings = ArrayList<CameraSettingTemp>()
        // Sorting "order" from high to low lists, for example, order 5 before order 2. getAllKeys
        // sorts the same way, so keys and settings come out in matching order.
        val results = realm.where(Attachment::class.java).findAll().sort("order", Sort.DESCENDING)
        val iterator = results.iterator()
        while (iterator.hasNext()) {
            val _setting = iterator.next() as Attachment
            val name = _setting.name
            // read, but not passed on to CameraSettingTemp
            _setting.sequence
            settings.add(
                CameraSettingTemp(
                    name,
                    _setting.title,
                    _setting.kind,
                    _setting.payload
                )
            )
        }
        return settings
    }

    fun getAllKeys(): ArrayList<String>{
        val settings = ArrayList<String>()
        val results = realm.where(Attachment::class.java).findAll()
            .sort("order", Sort.DESCENDING)
        val iterator = results.iterator()
        while (iterator.hasNext()) {
            val _setting = iterator.next() as Attachment
            settings.add(_setting.title)
        }
        return settings
    }

    fun getSettingByKey(key: String): CameraSettingTemp? {
        val query = realm.where(Attachment::class.java)
        query.equalTo("primaryKey", key)
        val setting = query.findFirst()
        if (setting != null) {
            val name = setting.name
            // read, but not passed on to CameraSettingTemp
            setting.sequence
            return CameraSettingTemp(
                name,
                setting.title,
                setting.kind,
                setting.payload
            )
        } else {
            // No Attachment has this "primaryKey" value.
            return null
        }
    }

    fun findChineseLanguage(): NetworkConfigAccessor? {
        val query = realm.where(NetworkConfigAccessor::class.java)
        query.equalTo("langCode", "zh-CN")
        val setting = query.findFirst()
        return setting
    }

    /**
     * Records the checked message on the "zh-CN" record, creating the record first when it is
     * absent. CheckedMessageTransaction gets kind 0 for a new record and kind 1 for an existing
     * one.
     */
    fun markMessageChecked(checkedMessageId: String) {
        val zh = findChineseLanguage()
        if (zh == null) {
            var created = getOrCreateChineseLanguage()
            realm.executeTransaction(CheckedMessageTransaction(created,checkedMessageId,0))
        }else{
            realm.executeTransaction(CheckedMessageTransaction(zh,checkedMessageId,1))
        }
    }

}
