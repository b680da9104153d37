/*
 * Resumes the connect continuation with a fresh successful ConnectResponse whatever it is given,
 * ignoring the throwable. A continuation can be resumed only once.
 */
package norvabex.lanvoto

import lanvoto.client.ConnectResponse
import kotlinx.coroutines.CancellableContinuation

internal class ContinuationResumeCallback(val continuation: CancellableContinuation<ConnectResponse>) :
    Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        continuation.resumeWith(Result.success(ConnectResponse()))
    }
}
