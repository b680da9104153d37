package app.bundle

import android.os.Bundle

// Runnable posted with received extras; id selects which variant runs.
class ExtrasTask(
    val host: ExtrasHost,
    val extras: Bundle,
    val id: Int
) : Runnable {
    override fun run() {
        // Only id 0 has its own branch; every other id takes the else branch.
        when (id) {
            0 -> {
                val callback = host.callback
            }
            else -> {
                val callback = host.callback
            }
        }
    }
}
