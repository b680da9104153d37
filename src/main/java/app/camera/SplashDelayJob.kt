package app.camera

import com.belvelia.norvabex.presentation.top.SplashActivity
import kotlinx.coroutines.delay

// Waits an initial pause, then polls until the activity reports it has started
suspend fun SplashDelayJob(activity: SplashActivity) {
    // Waits at least three seconds, then checks every 200 ms. There is no upper limit if isStarted
    // never becomes true.
    delay(3000L)
    while (!activity.isStarted) {
        delay(200L)
    }
}
