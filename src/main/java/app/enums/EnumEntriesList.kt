/*
 * Presents a fixed array of enum constants as a read-only, serializable list. Lookups treat each
 * constant's ordinal as its index, so contains and indexOf check a single slot instead of scanning
 * the array.
 */
package app.enums

import com.google.android.gms.internal.measurement.s1_2
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override fun get(index: Int): T {
        val count = entries.size
        if (index !in 0 until count) throw IndexOutOfBoundsException(s1_2.g("index: ", index, count, ", size: "))

        return entries[index]
    }

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Enum constants are unique, so a reference check against the entry at the ordinal is enough
        val ordinal = element.ordinal
        return ordinal in indices && entries[ordinal] === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // An ordinal outside the array, or a slot that holds a different constant, gives -1.
        return if (ordinal in indices && entries[ordinal] === element) ordinal else -1
    }
    /**
     * Only the ordinal's slot is checked, so the last index always equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
