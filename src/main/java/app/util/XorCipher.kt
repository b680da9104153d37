/*
 * XORs each byte reachable through the cursor with the key, continuing the key position across
 * segments, and moves on with cursor.b until it returns -1.
 */
package app.util

import N8.f_2
import kotlin.experimental.xor

fun applyXor(cursor: f_2, key: ByteArray) {
	val keySize = key.size
	var dataOffset = 0

	while (true) {
		val dataArray = cursor.e
		var index = cursor.f
		val end = cursor.g

		if (dataArray != null) {
			while (index < end) {


				// dataOffset carries the key position into the next segment, so with a 3-byte key
				// the fourth byte overall uses key[0]; an empty key throws ArithmeticException at
				// the first byte.
				val keyIndex = dataOffset % keySize
				dataArray[index] = dataArray[index] xor key[keyIndex]

				index++
				dataOffset = keyIndex + 1
			}
		}

		// If the cursor is already at a's b position, check(false) throws
		// IllegalStateException("no more bytes").
		if (cursor.d == cursor.a!!.b) {
			check(false) { "no more bytes" }
		}

		// A position of -1 means no position yet, so the cursor starts at 0; otherwise it moves
		// past the g - f bytes just processed.
		val newDataPosition = if (cursor.d == -1L)
			0L
		else
			cursor.d + (cursor.g - cursor.f)

		if (cursor.b(newDataPosition) == -1) {
			break
		}
	}
}
