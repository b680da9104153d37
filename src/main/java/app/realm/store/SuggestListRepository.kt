package app.realm.store

import app.data.FrameSettingAccessor
import app.resources.ResourceResolver
import io.realm.Realm
import io.realm.Sort

/**
 * The suggest lists of the IPTC fields: one FrameSettingAccessor each, keyed by the field
 * ("type") and shown in the order of "frameRate".
 */
class SuggestListRepository(@JvmField val resources: ResourceResolver) {
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    /** Every list in display order. */
    fun getAll(): ArrayList<FrameSettingAccessor> =
        ArrayList(realm.where(FrameSettingAccessor::class.java).findAll().sort("frameRate", Sort.ASCENDING))

    fun findAll(): ArrayList<FrameSettingAccessor> = getAll()

    /** The list of this IPTC field, or null when there is none. */
    fun findFrame(key: String): FrameSettingAccessor? =
        realm.where(FrameSettingAccessor::class.java).equalTo("type", key).findFirst()

    fun findByKey(key: String): FrameSettingAccessor? = findFrame(key)

    fun findByType(type: String): FrameSettingAccessor? = findFrame(type)

    /** Creates the list of this IPTC field with its default title and order. */
    fun create(type: String) {
        realm.executeTransaction(IptcFieldTransaction(type, this))
    }

    fun updateOrder(type: String, order: Int) {
        realm.executeTransaction(IntValueTransaction(this, type, order, 0))
    }

    fun updateVisibility(type: String, visibility: Boolean) {
        realm.executeTransaction(BooleanValueTransaction(this, 1, type, visibility))
    }

    fun updateNickname(type: String, nickname: String) {
        realm.executeTransaction(NicknameTransaction(0, type, nickname, this))
    }

    /** Appends value to the list of this IPTC field; a type with no list changes nothing. */
    fun addSuggestObject(type: String, value: String) {
        val list = findFrame(type) ?: return
        realm.executeTransaction(IptcFieldTransaction(this, type, 1))
        realm.executeTransaction(SetMetadataValueTransaction(list.frameItems.size - 1, type, value, this))
    }
}
