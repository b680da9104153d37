package norvabex.lanvoto

import L8.g_2
import lanvoto.client.HeartBeatClient
import lanvoto.client.HeartBeatSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

public suspend fun startHeartBeat(heartBeatHandle: HeartBeatClient, block: () -> Unit, sessionId: String) {
    val heartBeatSession = HeartBeatSession(heartBeatHandle)
    try {
        withContext(Dispatchers.IO, HeartBeatLoop(heartBeatSession, block, sessionId, null))
    } catch (e: CancellationException) {
        // Close the socket with code 1000 when the heartbeat is cancelled
        val socket = heartBeatSession.connection.webSocket as g_2?
        socket?.b(1000, null)
        // Rethrown after closing so cancellation still propagates. Returning instead would make a
        // cancelled heartbeat look like normal completion.
        throw e
    }
}
