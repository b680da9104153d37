package app.realm.store

import io.realm.Realm

/**
 * Sets the nickname (the title shown) of the suggest list of one IPTC field. A type with no list
 * changes nothing.
 */
class NicknameTransaction(
    @JvmField val kind: Int,
    @JvmField val type: String,
    @JvmField val nickname: String,
    @JvmField val store: SuggestListRepository
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        store.findFrame(type)?.setFrameCode(nickname)
    }
}
