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
}
