/*
 * Realm transaction whose kind picks one object to create or find, handing it out through result
 * for the caller to read after executeTransaction. Kind 1 reuses the first stored ProfileSettings
 * and kind 2 uses the fixed key "zh-CN". The other kinds create a new object keyed by a random
 * UUID string.
 */
package app.realm.store

import app.data.ActiveFlagAccessor
import app.data.DeviceInfoAccessor
import app.data.ItemFlags
import app.data.NetworkConfigAccessor
import app.data.ProfileSettings
import io.realm.Realm
import java.util.UUID
import kotlin.jvm.internal.Ref

class RealmTransaction(
    @JvmField val result: Ref.ObjectRef<Any>,
    @JvmField val kind: Int
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        when (kind){
            0 -> {
                result.element = realm.createObject(
                    ItemFlags::class.java,
                    UUID.randomUUID().toString()
                ) as ItemFlags?
            }
            1 ->{
                val existing: ProfileSettings? = realm
                    .where(ProfileSettings::class.java)
                    .findFirst() as ProfileSettings?

                if(existing != null){
                    result.element = existing
                } else{
                    result.element = realm.createObject(
                        ProfileSettings::class.java,
                        UUID.randomUUID().toString()
                        ) as ProfileSettings?
                }
            }
            // Realm rejects createObject when a record with this primary key is already stored, so
            // this kind suits only a realm without a "zh-CN" record. markMessageChecked checks
            // findChineseLanguage before reaching it.
            2 -> {
                val created = realm.createObject(
                    NetworkConfigAccessor::class.java,
                    "zh-CN"
                ) as NetworkConfigAccessor?
                result.element = created
            }
            3 -> {
                result.element = realm.createObject(
                    DeviceInfoAccessor::class.java,
                    UUID.randomUUID().toString()
                ) as DeviceInfoAccessor?
            }
            else -> {
                // Any kind other than 0 to 3 lands here, and the new ActiveFlagAccessor is marked
                // active before it is handed out.
                val flag = realm.createObject(
                    ActiveFlagAccessor::class.java,
                    UUID.randomUUID().toString()
                ) as ActiveFlagAccessor?
                flag!!.active = true
                result.element = flag
            }
        }
    }
}
