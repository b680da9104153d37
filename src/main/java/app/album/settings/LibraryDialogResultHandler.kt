package app.album.settings

import kotlin.Pair

/**
 * The library role (kotlin.text's delimiter search behind split and lineSequence) that the minifier
 * had merged into DialogResultHandler, kept by its kind numbers: 14 searches single delimiter chars
 * (owner a CharArray), any other kind delimiter strings (owner a List<String>). Both return
 * (index, length) or null. It belongs to the library internals, which stay out of the build (see
 * README).
 */
class LibraryDialogResultHandler(val kind: Int, val owner: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(key: Any?, result: Any?): Any? {
        when (kind) {
            14 -> { // next delimiter char at or after the start index, as (index, length 1)
                val chars = key as CharSequence
                val startIndex = result as Int
                // Only single characters are searched for, case-sensitively. For example, "a,b;c"
                // with delimiters [',', ';'] from index 2 gives (3, 1).
                val index = chars.indexOfAny(owner as CharArray, startIndex, false)
                // No delimiter at or after the start gives null.
                return if (index < 0) null else Pair(index, 1)
            }
            else -> { // first of the delimiter strings found at or after the start index, as (index, length)
                val chars = key as CharSequence
                val startIndex = result as Int
                val needles = owner as List<String>
                // With several needles every index is tried in turn, and at each index the needles
                // are tried in list order, so the earliest position wins and list order only
                // breaks ties there. For example, needles ["ab", "abc"] on "xabc" from 0 give (1,
                // 2), not (1, 3).
                val found: Pair<Int, String>? = if (needles.size == 1) {
                    val needle = needles.single()
                    // The single-needle case uses a plain case-sensitive indexOf instead of the
                    // per-index scan.
                    val idx = chars.indexOf(needle, startIndex, false)
                    if (idx >= 0) Pair(idx, needle) else null
                } else {
                    // A negative start is raised to 0. The range runs up to chars.length, so the
                    // last index only matches an empty needle, because regionMatches returns false
                    // when the region runs past the end.
                    val indices = (if (startIndex < 0) 0 else startIndex)..chars.length
                    var match: Pair<Int, String>? = null
                    if (chars is String) {
                        for (index in indices) {
                            val matching = needles.firstOrNull { it.regionMatches(0, chars, index, it.length, false) }
                            if (matching != null) {
                                match = Pair(index, matching)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matching = needles.firstOrNull { it.regionMatches(0, chars, index, it.length, false) }
                            if (matching != null) {
                                match = Pair(index, matching)
                                break
                            }
                        }
                    }
                    match
                }
                // The matched string is turned into its length, so callers get (start index, match
                // length), or null when no needle occurs at or after the start.
                return found?.let { pair -> Pair(pair.first, pair.second.length) }
            }
        }
    }
}
