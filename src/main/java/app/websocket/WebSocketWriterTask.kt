/*
 * Runs one of two jobs on a WebSocketHandle, fixed by the constructor used. The one-argument form
 * writes queued frames. The named form cancels the handle's cancelable.
 */
package app.websocket

import app.dispatch.Task
import java.io.IOException

class WebSocketWriterTask : Task {

    // 0 writes pending frames, 1 cancels the underlying call
    val kind: Int
    val webSocket: WebSocketHandle

    constructor(webSocket: WebSocketHandle) : super(webSocket.name + " writer", true) {
        kind = 0
        this.webSocket = webSocket
    }

    constructor(webSocket: WebSocketHandle, name: String) : super(name, true) {
        kind = 1
        this.webSocket = webSocket
    }

    override fun runOnce(): Long {

        when (kind) {

            0 -> {

                try {
                    // Returns 0L only when writeOneFrame reports true. A false result or an
                    // IOException falls through to -1L.
                    if (webSocket.writeOneFrame())  return 0L
                } catch (e: IOException) {
                    webSocket.failWebSocket(e, null)
                }
            }

            else -> {

                // The !! throws if cancelable is null when this runs.
                webSocket.cancelable!!.cancel()
            }
        }
        return -1L
    }
}
