package lanvoto.client

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * One heart beat session: the socket listener, whose delegate each step replaces, and the
 * heart beat listener.
 */
internal class HeartBeatController(val callback: HeartBeatClient?) {
    val webSocketListener = StatusSocketListener()

    /**
     * Sends a heart beat every [interval] ms until the scope ends or the socket fails or closes,
     * then closes the socket.
     */
    suspend fun heartBeat(scope: CoroutineScope, interval: Long) {
        val isFailOrClosing = Ref.BooleanRef()
        webSocketListener.delegate = StatusSocketListener(isFailOrClosing, this)
        var ref = 0
        while (scope.isActive && !isFailOrClosing.element) {
            webSocketListener.webSocket?.send("{\"topic\":\"phoenix\", \"event\":\"heartbeat\", \"payload\":{}, \"ref\":\"${ref++}\"}\n")
            delay(interval)
        }
        webSocketListener.webSocket?.close(1000, null)
    }
}
