/*
 * Copies at most the first 64 bytes of this i_2 into a new i_2 and reads up to 16 values from it
 * with x(). It returns false on an ISO control value that is not whitespace or on EOFException,
 * and true otherwise.
 */
package app.util

import N8.i_2
import java.io.EOFException

fun i_2.isProbablyUtf8(): Boolean {
	try {
		val prefix = i_2()
		// The copy is capped at 64 bytes, so a 10-byte buffer copies 10 bytes and a 1000-byte
		// buffer copies 64.
		val byteCount = if (b <= 64L) b else 64L
		e(prefix, 0L, byteCount)

		for (i in 0 until 16) {
			if (prefix.h()) {
				break
			}
			val codePoint = prefix.x()
			if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
				return false
			}
		}
		return true
	} catch (exception: EOFException) {
		return false
	}
}
