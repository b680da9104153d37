package app.realm.store

import app.data.ContentRecord
import app.data.ProfileSettings
import io.realm.T_2
import io.realm.U_2
import kotlin.jvm.internal.Ref

class HasRecordTransaction(
    @JvmField val found: Ref.BooleanRef,
    @JvmField val kind: Int
) : T_2 {

    /**
     * Kind 0 checks ContentRecord and every other kind checks ProfileSettings. The answer goes
     * into found, which the caller reads after the transaction.
     */
    override fun b(realm: U_2) {
        when (kind){
            0 -> {
                found.element = realm
                    .r(ContentRecord::class.java)
                    .c()
                    .c()
            }
            else -> {
                found.element = realm
                    .r(ProfileSettings::class.java)
                    .c()
                    .c()
            }
        }

    }
}
