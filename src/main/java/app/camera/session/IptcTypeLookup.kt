/*
 * Finds the IPTC constant whose name matches exactly and case-sensitively, or returns null when
 * none matches.
 */
package app.camera.session

import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC

object IptcTypeLookup {

    fun findByName(type: String): IPTC? {
        return IPTC.values().firstOrNull {
            it.name == type
        }
    }
}
