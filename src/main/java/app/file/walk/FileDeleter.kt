package app.file.walk

import java.io.File
import kotlin.io.FileWalkDirection

abstract class FileDeleter {

    companion object {
        // Walks bottom-up so that a directory's contents are deleted before the directory.
        @JvmStatic
        fun deleteRecursively(file: File) {
            val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP
            val iterator = file.walk(direction).iterator()
            var result = true

            while (iterator.hasNext()) {
                val next: File = iterator.next()
                // delete() sits on the left so it runs for every entry even after an earlier
                // failure. A file that no longer exists counts as deleted.
                result = (next.delete() || !next.exists()) && result
            }
        }
    }
}
