/*
 * Runs one deferred action chosen by kind and casts the untyped constructor fields to whatever
 * that branch needs, so a caller must pass matching types for its kind or run throws
 * ClassCastException. Kinds 0 and 1 set a click listener and a dismiss listener on a dialog and
 * show it under a fixed tag. The other branch runs a transaction on the album store and writes the
 * reloaded albums into the shared host reference. It may then select the first album, and it ends
 * by updating the view model's lists and deleting filter data for the removed token.
 */
package app.camera

import android.content.DialogInterface
import app.album.CallbackAdapter
import app.autocapture.RealmTransaction
import app.callback.DialogClickListener
import app.camera.menu.MenuDismissListener
import app.data.DialogConfig
import app.realm.store.DeleteTransaction
import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2
import kotlin.jvm.internal.Ref

// Deferred action picked by kind: 0 shows a confirm dialog, 1 shows the camera
// setting import result, anything else refreshes the album state after a removal.
class DialogTask(
    val target: Any?,
    val payload: Any?,
    val host: Any?,
    val listener: Any?,
    val dismissListener: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val f = y5_2.a("", target as String, payload as String)
                f.positiveListener = listener as DialogInterface.OnClickListener
                // Only kind 0 makes its dialog cancelable; kind 1 otherwise differs just in
                // listener types and tag.
                f.setCancelable(true)
                f.dismissListener = dismissListener as DialogInterface.OnDismissListener
                f.show(
                    (host as FragmentNavigator).activity.getSupportFragmentManager(),
                    "confirm_dialog"
                )
            }
            1 -> {
                val f = y5_2.a("", target as String, payload as String)
                f.positiveListener = listener as DialogClickListener
                f.dismissListener = dismissListener as MenuDismissListener
                f.show(
                    (host as FragmentNavigator).activity.getSupportFragmentManager(),
                    "import_camera_setting_result_dialog"
                )
            }
            else -> {
                val config = target as DialogConfig
                // The token is read before any transaction runs and is used only by the final
                // delete.
                val token = config.getToken()
                val viewModel = payload as CameraViewModel
                val repository = viewModel.albumRepository
                val adapter = CallbackAdapter(8, config)
                repository.realm.executeTransaction(adapter)
                val imageList = repository.getAlbums()
                (host as Ref.ObjectRef<List<DialogConfig>>).element = imageList
                // listener is a flag: when it is set and albums remain, e.g. [A, B], album A is
                // selected and its info refreshed; otherwise the list is only posted.
                if ((listener as Ref.BooleanRef).element && imageList.size > 0) {
                    val camera = imageList.get(0) as DialogConfig
                    val newToken = camera.getToken()
                    val selectToken = RealmTransaction(2, repository, newToken)
                    repository.realm.executeTransaction(selectToken)
                    viewModel.awbLockLiveData.postValue(host.element)
                    viewModel.refreshSelectedImageInfo()
                } else {
                    viewModel.awbLockLiveData.postValue(host.element)
                }
                viewModel.removeFromUploadList(dismissListener as List<DialogConfig>)
                viewModel.reloadImageList()
                val filteringUseCase = viewModel.filterCategoryHelper
                val transaction = DeleteTransaction(token, 0)
                filteringUseCase.store.realm.executeTransaction(transaction)
            }
        }
    }
}
