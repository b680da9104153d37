/*
 * Runs DirectoryErrorMapper on Dispatchers.Default and suspends the caller until it returns,
 * passing resp through as given.
 */
package app.camera

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ComputeInBackground(
    it: CameraViewModel,
    respCode: Int,
    resp: Ref.ObjectRef<FTPResponse?>
) {
    withContext(Dispatchers.Default) {
        DirectoryErrorMapper(respCode, it, resp)
    }
}
