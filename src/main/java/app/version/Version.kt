/*
 * A version made from a list of numbers, with 1.0.7 as the shared default.
 */
package app.version

import app.versioning.VersionBase

class Version(vararg numbers: Int) : VersionBase(*numbers) {

    companion object {
        @JvmField
        val DEFAULT = Version(1, 0, 7)

        init {
            Version()
        }
    }
}
