/*
 * Maps status text to an enum value; lookup matches exactly and case-sensitively and returns null
 * otherwise, for example for "Paused".
 */
package com.belvelia.norvabex.lanvoto.constant

enum class OperationalStatus(val text : String) {
    RESUMED("resumed"),
    PAUSED("paused");

    companion object {
        fun lookup(value: String): OperationalStatus? {
            for (status in values())
                if (status.text == value)
                    return status

            return null
        }
    }

}
