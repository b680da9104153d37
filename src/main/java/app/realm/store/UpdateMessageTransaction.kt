package app.realm.store

import app.data.DeviceInfoAccessor
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import io.realm.Realm

/**
 * Writes a notice message into its stored record. Kind 0 fills a record just created and gives it
 * the next index, as RealmCopyTask's kind 11 does; the other kinds (1 from the detail screen, 2
 * from the notice sync) update a stored record in place and keep its index.
 */
class UpdateMessageTransaction(
    @JvmField val record: DeviceInfoAccessor,
    @JvmField val message: NotificationMessageInfoTemp,
    @JvmField val kind: Int
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        record.messageId = message.messageId
        record.langCode = message.langCode
        record.messageListTdate = message.messageListTdate
        record.messageListTitle = message.messageListTitle
        record.url = message.url
        record.messageFiledate = message.messageFiledate
        record.messageFileTtitle = message.messageFileTtitle
        record.text = message.text
        record.isOpen = message.isOpen
        if (kind == 0) {
            record.index = realm.where(DeviceInfoAccessor::class.java).max("index")?.toLong()?.plus(1) ?: 1L
        }
    }
}
