/*
 * Keeps a device web socket session alive. startHeartBeat wraps the given client in a
 * HeartBeatController and runs StartHeartBeatCoroutine on the IO dispatcher. Each pass of the loop
 * opens a socket with a fresh token, suspends until the listener's delegate reports the result,
 * then sends a channel join and suspends again. A joined session hands over to heartBeat. A failed
 * pass waits five seconds and retries, and a 403 ends the loop. The controller's webSocketListener
 * is shared state: each step swaps in a new delegate before acting and stores the socket it uses.
 */
package norvabex.lanvoto

import lanvoto.client.HeartBeatClient
import lanvoto.client.HeartBeatController
import lanvoto.client.ConnectResponse
import lanvoto.client.HttpClientHolder
import lanvoto.client.ResumeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun startHeartBeat(heartBeatHandle: HeartBeatClient, block: () -> String, sessionId: String) {
    val heartBeatSession = HeartBeatController(heartBeatHandle)
    try {
        withContext(Dispatchers.IO, StartHeartBeatCoroutine(heartBeatSession, block, sessionId))
    } catch (e: CancellationException) {
        // Close the socket with code 1000 when the heartbeat is cancelled
        val socket = heartBeatSession.webSocketListener.webSocket
        socket?.close(1000, null)
        // Rethrowing after the close lets the cancellation keep propagating to the caller.
        throw e
    }
}

internal class StartHeartBeatCoroutine(private val heartBeatController: HeartBeatController, private val tokenProvider: () -> String, private val targetDeviceId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            if (!scope.isActive) {
                break
            }
            // The token is fetched on every pass, so a retry after a delay uses whatever the
            // provider returns at that point.
            val token = tokenProvider()
            // Open the device web socket and wait for the listener to report the outcome
            val connectResponse = suspendCancellableCoroutine<ConnectResponse> { continuation ->
                continuation.invokeOnCancellation { continuation.cancel(it) }
                // The delegate is set before newWebSocket is called, so a callback that arrives
                // right after opening already has this continuation to resume.
                val listener = heartBeatController.webSocketListener
                @Suppress("UNCHECKED_CAST")
                listener.delegate = ResumeCallback(continuation as CancellableContinuation<Any>, 0)
                val request = Request.Builder()
                    .url("${HttpClientHolder.baseUrl}devices/websocket?Authorization=Bearer%20$token")
                    .build()
                // The socket is stored on the listener so the join step, the later close calls and
                // the cancellation handler in startHeartBeat can reach it.
                listener.webSocket = OkHttpClient().newWebSocket(request, listener)
            }
            if (connectResponse.isSuccess) {
                // If the scope was cancelled while connecting, the new socket is closed instead of
                // joined.
                if (!scope.isActive) {
                    heartBeatController.webSocketListener.webSocket?.close(1000, null)
                    return
                }
                // Join the device channel and wait for the listener to report whether it worked
                val joined = suspendCancellableCoroutine<Boolean> { continuation ->
                    continuation.invokeOnCancellation(IgnoreThrowableLambda)
                    val listener = heartBeatController.webSocketListener
                    @Suppress("UNCHECKED_CAST")
                    listener.delegate = ResumeCallback(continuation as CancellableContinuation<Any>, 1)
                    // The frame is sent only when a socket is stored; its topic is
                    // devices:<targetDeviceId>, for example devices:42, and its payload is empty.
                    listener.webSocket?.send("{\"topic\":\"devices:$targetDeviceId\", \"event\":\"phx_join\", \"payload\":\"\", \"ref\":\"channel_connect\"}\n")
                }
                if (joined) {
                    if (!scope.isActive) {
                        heartBeatController.webSocketListener.webSocket?.close(1000, null)
                        return
                    }
                    // Called with 15000L; once it returns, the loop checks isActive again and, if
                    // the scope is still active, reconnects from the start.
                    heartBeatController.heartBeat(scope, 15000L)
                } else {
                    // The join was refused, so this socket is dropped, and the next pass opens a
                    // new one with a fresh token after 5 s.
                    heartBeatController.webSocketListener.webSocket?.close(1000, null)
                    delay(5000)
                }
            } else if (connectResponse.response?.code == 403) {
                // Access is forbidden, retrying will not help
                return
            } else {
                // Any other connect failure, for example code 500 or no response at all, waits 5 s
                // and then retries.
                delay(5000)
            }
        }
    }
}
