/*
 * Runs RefreshUiCoroutine on Dispatchers.Default, moving its save and reload off the calling
 * thread.
 */
package app.iptc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RefreshBackgroundCoroutine(fragment: IptcSettingFragment) =
    withContext(Dispatchers.Default) {

        RefreshUiCoroutine(fragment)
    }
