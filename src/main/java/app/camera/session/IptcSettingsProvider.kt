/*
 * Provides the stored IPTC field settings and fills the repository the first time it is found
 * empty. In that case one IptcFieldTransaction is written for each IPTC value except NAME, DATE
 * and TIME, and the repository is then read again. iptcTagMap gives each listed IPTC name a tag
 * string; EVENT and NAME have none.
 */
package app.camera.session

import app.realm.store.IptcFieldTransaction
import app.realm.store.SuggestListRepository
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC

class IptcSettingsProvider(
    val repository: SuggestListRepository,
    val application: NorvabexApplication
) : CustomInputSettingUseCase {

    companion object {

        val iptcTagMap = mapOf(
            "CREATOR" to "2:80",
            "JOB_ID" to "2:103",
            "TITLE" to "2:05",
            "HEADLINE" to "2:105",
            "CITY" to "2:90",
            "DESCRIPTION" to "2:120",
            "CREATORS_JOB_TITLE" to "2:85",
            "CREDIT" to "2:110",
            "KEYWORDS" to "2:25",
            "SUPPLEMENTAL_CATEGORY" to "2:20",
            "DESCRIPTION_WRITER" to "2:122",
            "INSTRUCTION" to "2:40",
            "SOURCE" to "2:115",
            "CATEGORY" to "2:15",
            "COUNTRY" to "2:101",
            "PROVINCE_OR_STATE" to "2:95",
            "EVENT" to "",
            "NAME" to "",
            "DATE" to "2:55",
            "TIME" to "2:60"
        )
    }

    /**
     * Seeding happens only when the repository is empty, so a partly filled repository is returned
     * as it is.
     */
    override fun loadIptcSettings(): ArrayList<*> {
        val items = repository.getAll()

        return if (items.isNotEmpty()) {
            items
        } else {
            // Each value runs in its own Realm transaction, so if one fails, the values before it
            // stay committed.
            IPTC.values().forEach { iptc ->
                if (iptc != IPTC.NAME &&
                    iptc != IPTC.DATE &&
                    iptc != IPTC.TIME
                ) {
                    repository.realm.executeTransaction(
                        IptcFieldTransaction(
                            iptc.name,
                            repository
                        )
                    )
                }
            }
            // The repository is read again so the caller gets the rows just written, not the empty
            // list.
            repository.getAll()
        }
    }
}
