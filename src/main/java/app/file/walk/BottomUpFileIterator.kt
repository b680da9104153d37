/*
 * Yields one directory's immediate children in listFiles order, then the directory itself, and
 * returns null when done; children are not descended into.
 */
package app.file.walk

import java.io.File

// Returns the children of the directory first and the directory itself last.
class BottomUpFileIterator(private val walk: FileWalker, file: File) : FileIteratorBase(
    file) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var index = 0
    private var listFailed = false

    override fun next(): File? {
        // Lists only once. A null from listFiles (not a directory, or an I/O error) sets
        // listFailed, so the root is then returned alone.
        if (!listFailed && children == null) {
            children = root.listFiles()
            if (children == null) listFailed = true
        }
        val list = children
        if (list != null && index < list.size) {
            return list[index++]
        }
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        return null
    }
}
