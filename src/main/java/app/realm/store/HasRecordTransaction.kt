/*
 * Realm transaction that reports through found whether any object of one type is stored. Kind 0
 * checks ContentRecord and any other value checks ProfileSettings. The caller reads found.element
 * after executeTransaction returns.
 */
package app.realm.store

import app.data.ContentRecord
import app.data.ProfileSettings
import io.realm.Realm
import kotlin.jvm.internal.Ref

class HasRecordTransaction(
    @JvmField val found: Ref.BooleanRef,
    @JvmField val kind: Int
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        when (kind){
            0 -> {
                found.element = realm
                    .where(ContentRecord::class.java)
                    .findAll()
                    .isNotEmpty()
            }
            else -> {
                found.element = realm
                    .where(ProfileSettings::class.java)
                    .findAll()
                    .isNotEmpty()
            }
        }

    }
}
