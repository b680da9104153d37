package app.realm.store

import app.data.NetworkConfigAccessor
import io.realm.Realm

/**
 * Stores the id of the notice last checked in the language's record. Kind 0 is used for a freshly
 * created record and kind 1 for an existing one; both write the same field.
 */
class CheckedMessageTransaction(
    @JvmField val record: NetworkConfigAccessor,
    @JvmField val checkedMessageId: String,
    @JvmField val kind: Int
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        record.setHostName(checkedMessageId)
    }
}
