/*
 * Reads an InputStream to its end in 8192-byte chunks and returns all bytes read; the stream is
 * not closed here.
 */
package app.util

import java.io.ByteArrayOutputStream
import java.io.InputStream

object StreamUtils {
	@JvmStatic
	fun readAllBytes(stream: InputStream): ByteArray {
		// available() only sizes the initial buffer, and reading continues until read returns -1.
		val outputStream = ByteArrayOutputStream(maxOf(8192, stream.available()))
		val buffer = ByteArray(8192)
		var bytesRead = stream.read(buffer)
		// A read of 0 bytes loops again; only -1 ends the loop.
		while (bytesRead >= 0) {
			outputStream.write(buffer, 0, bytesRead)
			bytesRead = stream.read(buffer)
		}
		return outputStream.toByteArray()
	}
}
