package norvabex.lanvoto

import lanvoto.client.LanvoToC2cClient
import kotlinx.coroutines.cancelAndJoin

public suspend fun stopHeartBeat(heartBeatState: LanvoToC2cClient) {
    val job = heartBeatState.heartBeatJob
    if (job != null) {
        // Joins so the heartbeat's cancellation cleanup finishes before returning.
        job.cancelAndJoin()
    }
    heartBeatState.heartBeatJob = null
}
