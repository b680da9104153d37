/*
 * Caps an edit field at maxLength grapheme clusters instead of UTF-16 chars. filter counts
 * clusters in the current text and in the span being replaced, then works out how many clusters
 * may still be inserted. It then passes the input through unchanged, cuts it by chars when every
 * char is its own cluster, or rebuilds it cluster by cluster otherwise.
 */
package app.debounce

import android.icu.text.BreakIterator
import android.text.InputFilter
import android.text.Spanned

// 按字素簇（用户可见字符）计数限制输入长度
class CharacterCountFilter(val maxLength: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destLength = countCharacters(dest.toString())
        var diff = dend - dstart
        if (dend > dstart) {
            val toReplace: String = dest.subSequence(dstart, dend).toString()
            if (toReplace.isEmpty()) {
                diff = 0
            } else {
                diff = countCharacters(toReplace)
            }
        }
        // Replaced clusters are freed: with maxLength 10, a 6-cluster field and 2 clusters
        // selected, remaining is 10 - (6 - 2) = 6.
        val remaining = maxLength - (destLength - diff)
        // An empty result rejects the whole insertion, while returning null keeps the input
        // unchanged.
        if (remaining <= 0) return ""
        if (source.length == countCharacters(source.toString())) {
            if (remaining < end - start) return source.subSequence(start, remaining + start)
        } else if (remaining < countCharacters(source.toString())) {
            val input = source.toString()
            val bi = BreakIterator.getCharacterInstance()
            bi.setText(input)
            val sb = StringBuffer()
            var lastBoundary: Int = bi.first()
            var index: Int = 1
            var boundary: Int = bi.next()
            while (boundary != BreakIterator.DONE) {
                val character =
                    input.substring(lastBoundary, boundary)
                sb.append(character)
                // index counts clusters already appended, so exactly remaining whole clusters are
                // kept and no multi-char sequence is split.
                if (index >= remaining) break
                index++
                lastBoundary = boundary
                boundary = bi.next()
            }
            val output = sb.toString()
            return output
        } else return null
        return null
    }

    companion object {
        fun countCharacters(value: String): Int {
            val bi = BreakIterator.getCharacterInstance()
            bi.setText(value)
            var count = 0
            // The first next() from the start boundary steps over one cluster, so an empty string
            // counts 0.
            while (bi.next() != BreakIterator.DONE) {
                count++
            }
            return count
        }
    }
}
