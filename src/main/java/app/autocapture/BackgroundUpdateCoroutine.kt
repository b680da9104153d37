/*
 * Runs delayedUpdate on Dispatchers.Default and suspends the caller until its wait and stop call
 * finish.
 */
package app.autocapture

import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun backgroundUpdate(viewModel: AutoCaptureFragment3) = 
    withContext(Dispatchers.Default) { delayedUpdate(viewModel) }
