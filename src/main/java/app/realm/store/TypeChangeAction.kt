package app.realm.store

import io.realm.Realm

/**
 * Records the text just entered in one IPTC field as that field's last entered text (the suggest
 * list's frameName), which the suggestion panel shows before the stored entries. A type with no
 * list changes nothing.
 */
class TypeChangeAction(
    @JvmField val kind: Int,
    @JvmField val type: String,
    @JvmField val text: String,
    @JvmField val store: SuggestListRepository
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        store.findFrame(type)?.setFrameName(text)
    }
}
