package app.realm.store

import app.data.ProfileSettings
import io.realm.T_2
import io.realm.U_2
import kotlin.jvm.internal.Ref

class CopyFieldsTransaction(
    @JvmField val source: ProfileSettings,
    @JvmField val result: Ref.ObjectRef<ProfileSettings>,
    @JvmField val kind: Int
) : T_2 {

    /**
     * Both kinds copy the same four fields onto the first ProfileSettings. If none exists, nothing
     * is created and result stays unset.
     */
    override fun b(realm: U_2) {
        when (kind){
            0 -> {
                val existing: ProfileSettings? = realm
                .r(ProfileSettings::class.java)
                .d() as ProfileSettings?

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
                    .r(ProfileSettings::class.java)
                    .d() as ProfileSettings?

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
