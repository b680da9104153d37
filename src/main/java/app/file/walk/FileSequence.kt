/*
 * Chooses an iterator by mode: MODE_DIRECT hands the sequence to FileWalker, MODE_STREAMING to
 * ItemSequenceIterator, and MODE_SORTED sorts source with option. Any other mode, including
 * MODE_LAMBDA, goes to TextRangeIterator.
 */
package app.file.walk

import app.util.collections.ListUtils
import app.util.sequences.ItemSequence
import app.util.sequences.ItemSequenceIterator
import app.util.sequences.Sequences
import app.util.text.TextRangeIterator
import functions.NoArgFunction
import functions.OneArgFunction
import functions.TwoArgFunction

class FileSequence(
    mode: Int,
    source: Any,
    option: Any
) : ItemSequence<Any> {

    val mode: Int
    val source: Any
    val option: Any

    /**
     * Builds a MODE_STREAMING sequence whose source is the initial-value function and whose option
     * is the next-value function.
     */
    constructor(
        getInitialValue: NoArgFunction,
        getNextValue: OneArgFunction
    ): this(MODE_STREAMING, getInitialValue, getNextValue)

    constructor(
        input: String,
        option: TwoArgFunction
    ): this(MODE_LAMBDA, input, option)

    override fun iterator(): Iterator<Any> {
        return when (mode) {
            MODE_DIRECT -> FileWalker(this)
            MODE_STREAMING -> ItemSequenceIterator(this)
            MODE_SORTED -> {
                // Each iterator() call copies and sorts source again. A source that is not an
                // ItemSequence, or an option that is not a Comparator, fails here with
                // ClassCastException.
                val result: ArrayList<Any> = Sequences.toArrayList(source as ItemSequence<Any>)
                ListUtils.sortWith(result, option as Comparator<Any>)
                result.iterator()
            }
            else -> {
                TextRangeIterator(this)
            }
        }
    }

    companion object {
        const val MODE_DIRECT: Int = 0
        const val MODE_STREAMING: Int = 1
        const val MODE_SORTED: Int = 2
        const val MODE_LAMBDA: Int = 3
    }

    init {
        this.mode = mode
        this.source = source
        this.option = option
    }
}
