/*
 * Dialog click handler acting on the album keys held in selectedKeys. Type 0 runs one
 * RealmCopyTask transaction per key and then posts the refreshed album list to awbLockLiveData.
 * Any other type disables auto-connect and shows a dialog on the UI thread. Then, for each stored
 * album whose token is among the keys, it starts a list task on Main with a StateHolder that
 * carries the album, the full list and the hidden flag.
 */
package app.camera

import android.content.DialogInterface
import android.view.View
import app.data.DialogConfig
import app.realm.store.RealmCopyTask
import app.core.StateHolder
import app.album.settings.DialogTask
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.BuildConfigUtils
import kotlin.jvm.internal.Ref

class SelectedAlbumsClickHandler(
    val viewModel: CameraViewModel,
    val selectedKeys: Ref.ObjectRef<List<String>>,
    val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val selectedList = selectedKeys.element
                for (key in selectedList) {
                    val repo = viewModel.albumRepository
                    val ref = Ref.ObjectRef<Any?>()
                    // Each key gets its own transaction, so if one throws, copies already made for
                    // earlier keys stay committed.
                    repo.realm.executeTransaction(RealmCopyTask(key, repo, ref))
                }
                viewModel.awbLockLiveData.postValue(viewModel.albumRepository.getAlbumList())
            }
            else -> {
                val selectedList = selectedKeys.element
                val allAlbums = Ref.ObjectRef<List<DialogConfig>>()
                allAlbums.element = viewModel.albumRepository.getAlbumList()

                // Set once any of the selected albums is hidden; shared with the callbacks
                val hasHiddenAlbum = Ref.BooleanRef()

                // While this is false, DialogClickHandler actions 0, 2, 4 and 5 return without
                // doing anything.
                viewModel.canAutoConnect = false

                viewModel.dialogHelper.activity.runOnUiThread(
                    DialogTask(10, viewModel.dialogHelper,
                        ScreenDismissListener(
                            viewModel,
                            4
                        )
                    )
                )

                // Albums are matched by token. A selected key with no stored album is skipped, and
                // a key listed twice still yields its album once.
                val filteredAlbums = allAlbums.element.filter { it.getToken() in selectedList }

                for (albumName in filteredAlbums) {
                    if (albumName.isHidden()) {
                        hasHiddenAlbum.element = true
                    }
                    val ids = albumName.getItems().map { it }

                    viewModel.cameraManager.launchListTaskOnMain(
                        ids,
                        StateHolder(viewModel, albumName, allAlbums, hasHiddenAlbum)
                    )

                    if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
                        viewModel.activity.findViewById<View>(R.id.tag_bar_gridview).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }
}
