/*
 * Sends periodic WebSocket pings and fails the socket when the previous ping went unanswered. Each
 * run checks and updates the ping state while holding the lock on the socket. It then sends the
 * frame, or reports the timeout, outside the lock. Every run, including early exits, asks to run
 * again after pingIntervalNanos.
 */
package app.websocket

import app.dispatch.Task
import java.io.IOException
import java.net.SocketTimeoutException
import okio.ByteString

class PingTask(name: String, val pingIntervalNanos: Long, val webSocket: WebSocketHandle) : Task(name, true) {

    override fun runOnce(): Long {

        var failedPing = -1

        val writer = synchronized(webSocket) {

            if (webSocket.failed) return pingIntervalNanos

            val writer = webSocket.frameWriter ?: return pingIntervalNanos

            // The flag is set each time a ping goes out. If it is still set on the next run, that
            // ping counts as unanswered. For example, a count of 3 gives a message reporting 2
            // successful ping/pongs.
            failedPing = if (webSocket.receivedPong) webSocket.sentPingCount else failedPing
            webSocket.sentPingCount++
            webSocket.receivedPong = true

            writer
        }

        if (failedPing != -1) {
            webSocket.failWebSocket(SocketTimeoutException("sent ping but didn\'t receive pong within " + webSocket.pongTimeoutMillis + "ms (after " + (failedPing - 1) + " successful ping/pongs)"), null)
        } else {
            try {
                val payload = ByteString.EMPTY
                // Opcode 9 is the WebSocket ping frame, sent here with an empty payload.
                writer.sendFrame(payload, 9)
            } catch (e: IOException) {
                webSocket.failWebSocket(e, null)
            }
        }

        return pingIntervalNanos
    }
}
