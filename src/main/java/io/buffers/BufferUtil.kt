package io.buffers

import app.text.TextCharsets
import bytestream.Buffer2
import bytestream.FullOptions
import bytestream.Segment

object BufferUtil {
    // ASCII bytes of the lowercase hexadecimal digits.
    @JvmField
    val hexDigits: ByteArray = "0123456789abcdef".toByteArray(TextCharsets.UTF_8)

    /**
     * newline is the index of the line's terminating byte. A preceding '\r' is dropped too: for
     * "ab\r\n", newline is 3, so "ab" is read and 2 bytes are skipped.
     */
    @JvmStatic
    fun readLine(source: Buffer2, newline: Long): String {
        return if (newline > 0 && source.getByte(newline - 1) == '\r'.code.toByte()) {
            val result = source.readString(newline - 1, TextCharsets.UTF_8)
            source.skip(2)
            result
        } else {
            val result = source.readString(newline, TextCharsets.UTF_8)
            source.skip(1)
            result
        }
    }

    /**
     * Returns the index of the matched option, -1 if none matches, or -2 when selectTruncated is
     * set and the data ran out first.
     */
    @JvmStatic
    fun select(
        /* The buffer to search.*/
        source: Buffer2,
        /* The set of strings to search for.*/
        options: FullOptions,
        /* If true this returns -2 if none of options
        * could be immediately selected, but more data
        * might select one if more data was provided.*/
        selectTruncated: Boolean
    ): Int {
        // Returning -2 here lets a caller wait for more bytes.
        val head = source.head
            ?: /* If the buffer is empty, we can't verify whether the first byte matches.*/
            return if (selectTruncated) -2 else -1
        /* The segment being consumed, or null once all segments of the buffer have been consumed.*/
        var segment: Segment? = head
        var data = head.data
        /* The next byte in data[] to consume.*/
        var pos: Int = head.pos
        /* The first byte in data[] that should not be consumed.*/
        var limit: Int = head.limit
        val trieData = options.trie
        /* The index of the next trie node to visit.*/
        var triePos = 0
        /* Result to be returned if we fail to match.*/
        var result = -1
        // Each trie node starts with scanOrSelect and then prefixIndex. A prefixIndex other than
        // -1 means an option ends at this node, and it is kept as the fallback result.
        navigate@ while (true) {
            val scanOrSelect = trieData[triePos++]
            val prefixIndex = trieData[triePos++]
            if (prefixIndex != -1) {
                result = prefixIndex
            }
            // A null segment means every byte was consumed, so the match is treated as truncated.
            if (segment == null) {
                break
            }
            val nextStep: Int
            if (scanOrSelect < 0) {
                /* Scan: the next -scanOrSelect bytes must match in sequence.*/
                val scanLimit = triePos + -scanOrSelect
                while (true) {
                    val byte = data[pos++].toInt() and 0xff
                    if (byte != trieData[triePos++]) {
                        return result
                    }
                    val scanComplete = triePos == scanLimit
                    // Segments form a circular list, so coming back to head means the buffer is
                    // exhausted. Running out in the middle of a scan is reported as truncated.
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data
                        if (segment === head) {
                            if (!scanComplete) {
                                break@navigate
                            }
                            segment = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = trieData[triePos]
                        break
                    }
                }
            } else {
                /* Select: the next byte must equal one of scanOrSelect choices.*/
                val byte = data[pos++].toInt() and 0xff
                val selectLimit = triePos + scanOrSelect
                while (true) {
                    if (triePos == selectLimit) {
                        return result
                    }
                    if (byte == trieData[triePos]) {
                        // The target steps follow the scanOrSelect choice bytes, so a match at
                        // offset i has its step at i + scanOrSelect.
                        nextStep = trieData[triePos + scanOrSelect]
                        if (pos == limit) {
                            segment = segment!!.next!!
                            pos = segment.pos
                            limit = segment.limit
                            data = segment.data
                            if (segment === head) {
                                segment = null
                            }
                        }
                        break
                    }
                    triePos++
                }
            }
            /* A non-negative step is a match; a negative one is the position of the next node.*/
            if (nextStep >= 0) {
                return nextStep
            }
            // The step is negative here, so negating it gives the index of the next node.
            triePos = -nextStep
        }
        /* Out of data before a selection was made.*/
        if (selectTruncated) return -2
        // This is the last option that was fully matched as a prefix, or -1.
        return result
    }

}
