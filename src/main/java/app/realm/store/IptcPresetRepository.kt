package app.realm.store

import app.autocapture.RealmTransaction
import app.data.RecordAccessor
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import io.realm.Realm
import io.realm.Sort
import kotlin.jvm.internal.Ref

/**
 * The IPTC presets: one RecordAccessor each, keyed by "primaryKey" and numbered by "id" in
 * creation order.
 */
class IptcPresetRepository {
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    /** Every preset, oldest first. */
    fun findAll(): List<RecordAccessor> =
        realm.where(RecordAccessor::class.java).findAll().sort("id", Sort.ASCENDING)

    fun getAll(): List<RecordAccessor> = findAll()

    fun loadPresets(): List<RecordAccessor> = findAll()

    /** The preset with this key, or null when there is none. */
    operator fun get(key: String): RecordAccessor? =
        realm.where(RecordAccessor::class.java).equalTo("primaryKey", key).findFirst()

    fun findByKey(key: String): RecordAccessor? = get(key)

    /** Stores a new preset made from temp and returns it. */
    fun addPreset(temp: IptcTemp): RecordAccessor {
        val created = Ref.ObjectRef<RecordAccessor>()
        realm.executeTransaction(RealmCopyTask(temp, null, created, 9))
        return created.element
    }

    fun add(temp: IptcTemp): RecordAccessor = addPreset(temp)

    /** Writes temp's fields into the preset with this key; an unknown key changes nothing. */
    fun update(key: String, temp: IptcTemp) {
        val record = get(key) ?: return
        realm.executeTransaction(RealmTransaction(10, record, temp))
    }
}
