/*
 * Runs ShowResultOnUiCoroutine on Dispatchers.Default. It passes state, mode and args through
 * unchanged to the DelayedUpdateTask that coroutine posts.
 */
package app.iptc2

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowResultBackgroundCoroutine(
    fragment: IptcSettingFragment,
    state: Boolean,
    mode: Int,
    args: Bundle?
) = withContext(Dispatchers.Default) {

    ShowResultOnUiCoroutine(
        fragment,
        state,
        mode,
        args
    )
}
