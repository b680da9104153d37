/*
 * Realm transaction that copies the primary and secondary item lists, note and label from a
 * detached source ProfileSettings onto the first stored ProfileSettings. It then hands that
 * managed object back through result once executeTransaction returns. Both values of kind run the
 * same steps.
 */
package app.realm.store

import app.data.ProfileSettings
import io.realm.Realm
import kotlin.jvm.internal.Ref

class CopyFieldsTransaction(
    @JvmField val source: ProfileSettings,
    @JvmField val result: Ref.ObjectRef<ProfileSettings>,
    @JvmField val kind: Int
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        when (kind){
            0 -> {
                val existing: ProfileSettings? = realm
                .where(ProfileSettings::class.java)
                .findFirst()

                // When nothing is stored, nothing is written and result.element keeps its prior
                // value. The assignments land on the managed object inside the transaction, so
                // they are saved on commit.
                existing?.let {
                    it.primaryItems = source.primaryItems
                    it.secondaryItems = source.secondaryItems
                    it.note = source.note
                    it.label = source.label
                    result.element = it
                }
            }
            else -> {
                val existing: ProfileSettings? = realm
                    .where(ProfileSettings::class.java)
                    .findFirst()

                existing?.let {
                    it.primaryItems = source.primaryItems
                    it.secondaryItems = source.secondaryItems
                    it.note = source.note
                    it.label = source.label
                    result.element = it
                }
            }
        }

    }
}
