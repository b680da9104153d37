package database

import app.backend.TagLogger

/**
 * The image-analysis database handle that the import and download chains build once and hand to
 * the image analyzer and the listener notifier (and from it to their transactions); only its
 * logger is read.
 */
class DatabaseProvider {
    companion object {
        @JvmField
        val LOGGER = TagLogger(DatabaseProvider::class.java)
    }
}
