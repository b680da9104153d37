package lanvoto.client

import com.google.android.gms.internal.mlkit_vision_face_bundled.G5
import http.Response
import http.WebSocket
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okio.ByteString
import app.websocket.WebSocketHandle

/**
 * Resumes [continuation] from socket callbacks.
 * Type 0 resumes with a [ConnectResponse], type 1 with whether a message arrived.
 */
internal class ResumeCallback(
    private val continuation: CancellableContinuation<Any>,
    private val type: Int
) : G5() {
    override fun f(webSocket: WebSocket, response: Response) {
        when (type) {
            // The isActive check stops a second callback from resuming an already resumed
            // continuation, which would throw.
            0 -> if (continuation.isActive) {
                continuation.resume(ConnectResponse(true, response))
            }

            else -> {}
        }
    }

    /**
     * Every type resumes here, so a waiting caller is released on this callback whatever its type.
     */
    override fun c(webSocket: WebSocketHandle, exception: Exception, response: Response?) {
        when (type) {
            0 -> if (continuation.isActive) {
                continuation.resume(ConnectResponse(false, response))
            }

            else -> if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }


    /**
     * Type 0 ignores messages and keeps waiting for f or c.
     */
    override fun d(
        webSocket: WebSocketHandle,
        text: String
    ) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(true)
            }
            else -> {}
        }
    }


    override fun e(
        webSocket: WebSocketHandle,
        bytes: ByteString
    ) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(true)
            }
            else -> {}
        }

    }

    /**
     * Only type 1 resumes here; every other type falls through to the base implementation.
     */
    override fun a(webSocket: WebSocketHandle, code: Int, reason: String) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(false)
            }
            else -> super.a(webSocket, code, reason)
        }
    }



    /**
     * Type 1 resumes with false, so a waiting caller sees no message.
     */
    override fun b(webSocket: WebSocketHandle, code: Int, reason: String) {
        when (type) {
            1 -> if (continuation.isActive) {
                continuation.resume(false)
            }
            else -> {}
        }
    }
}
