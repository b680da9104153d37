/*
 * Bridges OkHttp WebSocket callbacks to a suspended coroutine: the caller passes its
 * CancellableContinuation and a mode, and the first relevant callback resumes it. Every resume is
 * guarded by isActive, so later callbacks, and any that arrive after cancellation, are dropped
 * instead of triggering a second resume.
 */
package lanvoto.client

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okio.ByteString

/**
 * Resumes [continuation] from socket callbacks.
 * Type 0 resumes with a [ConnectResponse], type 1 with whether a message arrived.
 */
internal class ResumeCallback(
    private val continuation: CancellableContinuation<Any>,
    private val type: Int
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        when (type) {
            0 -> if (continuation.isActive) {
                continuation.resume(ConnectResponse(true, response))
            }

            else -> {}
        }
    }

    override fun onFailure(webSocket: WebSocket, exception: Throwable, response: Response?) {
        when (type) {
            0 -> if (continuation.isActive) {
                // response is null when the failure happened with no HTTP reply, such as a refused
                // connection.
                continuation.resume(ConnectResponse(false, response))
            }

            else -> if (continuation.isActive) {
                // Every type other than 0 lands here, not just 1, so any other type still resumes
                // with false on failure.
                continuation.resume(false)
            }
        }
    }


    override fun onMessage(
        webSocket: WebSocket,
        text: String
    ) {
        when (type) {
            1 -> if (continuation.isActive) {
                // The frame's content is not inspected; any text or binary frame counts.
                continuation.resume(true)
            }
            else -> {}
        }
    }


    override fun onMessage(
        webSocket: WebSocket,
        bytes: ByteString
    ) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(true)
            }
            else -> {}
        }

    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        when (type) {
            // Closing and closed both report false for type 1, and whichever arrives first resumes
            // the continuation.
            1 -> if (continuation.isActive) {
                continuation.resume(false)
            }
            else -> super.onClosed(webSocket, code, reason)
        }
    }



    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(false)
            }
            else -> {}
        }
    }
}
