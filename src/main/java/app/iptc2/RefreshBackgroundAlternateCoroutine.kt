/*
 * Runs RefreshUiAlternateCoroutine on Dispatchers.Default, so its save and reload happen off the
 * calling thread.
 */
package app.iptc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RefreshBackgroundAlternateCoroutine(fragment: IptcSettingFragment) =
    withContext(Dispatchers.Default) {

        RefreshUiAlternateCoroutine(fragment)
    }
