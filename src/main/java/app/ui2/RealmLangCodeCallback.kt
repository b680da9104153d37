package app.ui2

import app.data.DeviceInfoAccessor
import io.realm.Realm

/**
 * Notice-message transaction; kind 3 (the notice sync's, when the server lists no message) deletes
 * every stored message of the app's notice language.
 */
class RealmLangCodeCallback(@JvmField val kind: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val query = realm.where(DeviceInfoAccessor::class.java)
        query.equalTo("langCode", "zh-CN")
        query.findAll().deleteAllFromRealm()
    }
}
