package app.util

import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Reads until read() returns -1 and never closes the stream; the caller owns it.
 */
fun InputStream.readAllBytes(): ByteArray {
	val outputStream = ByteArrayOutputStream(maxOf(8192, this.available()))
	val buffer = ByteArray(8192)
	var bytesRead = this.read(buffer)
	while (bytesRead >= 0) {
		outputStream.write(buffer, 0, bytesRead)
		bytesRead = this.read(buffer)
	}
	return outputStream.toByteArray()
}
