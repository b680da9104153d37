/*
 * Yields the directory first, then its immediate children in listFiles order, one level only, with
 * null marking the end.
 */
package app.file.walk

import java.io.File

// Returns the directory itself first and its children after it.
class TopDownFileIterator(private val walk: FileWalker, file: File) :
    FileIteratorBase(file) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var index = 0

    override fun next(): File? {
        if (rootVisited) {
            if (children != null && index >= children!!.size) {
                return null
            }
        } else {
            rootVisited = true
            return root
        }

        if (children == null) {
            children = root.listFiles()
            // A plain file, an unreadable directory or an empty directory yields only the root.
            if (children == null || children!!.isEmpty()) return null
        }
        return children!![index++]
    }
}
