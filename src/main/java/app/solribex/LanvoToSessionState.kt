/*
 * Holds a session screen's controller, coroutine scope and navigator, an active flag, and handles
 * for a load job and a poll job. It also holds three LiveData values that start as false or empty
 * text. pollIntervalMs is 60,000 ms, one minute.
 */
package app.solribex

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.camera.FragmentNavigator
import app.camera.session.LanvoToController

class LanvoToSessionState(
    val lanvoToC2CUseCase: LanvoToController, val scope: CoroutineScope, val router: FragmentNavigator) {
    var isActive: Boolean = false
    var loadJob: Job? = null
    var pollJob: Job? = null
    val isSelectingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val filterTextLiveData: MutableLiveData<String> = MutableLiveData("")

    val searchTextLiveData: MutableLiveData<String> = MutableLiveData("")
    val pollIntervalMs: Long = 60_000
  }
