package app.realm.store

import app.data.NameAccessor
import io.realm.Realm

/**
 * Replaces the entries of the suggest list of one IPTC field with values, in order. A type with
 * no list changes nothing.
 */
class StringListTransaction(
    @JvmField val store: SuggestListRepository,
    @JvmField val type: String,
    @JvmField val values: List<String>,
    @JvmField val kind: Int
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val list = store.findFrame(type) ?: return
        list.frameItems.clear()
        for (value in values) {
            val item = realm.createObject(NameAccessor::class.java)
            item.name = value
            list.frameItems.add(item)
        }
    }
}
