/*
 * Runs on Dispatchers.Default and passes OaidManager.fetch the fragment's messageInfoLoader, the
 * list in listRef and a CameraConnectionHandler for the fragment.
 */
package app.camera

import app.oaid.OaidManager
import io.realm.internal.b_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the message index on a background dispatcher.
suspend fun loadMessageIndex(
    fragment: CameraConnectViewModel,
    listRef: Ref.ObjectRef<*>
) {
    withContext(Dispatchers.Default) {
        val loader = fragment.messageInfoLoader
        // Throws ClassCastException if the element is not a List.
        val messageInfoList = listRef.element as List<*>
        OaidManager.fetch(
            "https://app-api.example/nms-an/indexap1.xml",
            b_2(loader, messageInfoList, CameraConnectionHandler(fragment), 3)
        )
    }
}
