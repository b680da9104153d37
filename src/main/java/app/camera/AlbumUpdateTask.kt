/*
 * Runnable that records a timestamp against an album in the Realm store through
 * AddLongTransaction. The kind picks how the album key is read from value: for kind 0 value is the
 * key itself, and for any other kind value is an AlbumTemp whose primaryKey is used. Only that
 * second path also refreshes the image's summary in candidateNames on the Main dispatcher and
 * posts the whole list to compressionLiveData.
 */
package app.camera

import app.realm.store.AddLongTransaction
import com.belvelia.norvabex.domain.model.temp.AlbumTemp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumUpdateTask(
    val viewModel: CameraViewModel,
    val timestamp: Long,
    val value: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repo = viewModel.albumRepository
                // The cast throws ClassCastException if a kind-0 task is built with anything but a
                // String.
                val id = value as String
                repo.realm.executeTransaction(AddLongTransaction(repo, id, timestamp))
            }
            else -> {
                val id = (value as AlbumTemp).primaryKey
                val repo = viewModel.albumRepository
                repo.realm.executeTransaction(AddLongTransaction(repo, id, timestamp))
                val ts = timestamp
                // After the write, the gallery's entry of the image (timestamp holds its id) is
                // refreshed on Main.
                GlobalScope.launch(Dispatchers.Main) {
                    val updated = viewModel.cameraManager.getImageSummary(ts)
                    // Locks the same list object that UpdateAlbumListJob locks, so this lookup and
                    // write cannot interleave with that job's replace.
                    synchronized(viewModel.candidateNames) {
                        val index = viewModel.candidateNames.indexOfFirst { it.id == ts }
                        if (index >= 0) {
                            viewModel.candidateNames[index] = updated
                        } else {
                            viewModel.candidateNames.add(0, updated)
                        }
                    }
                    // A new image (an import) goes first, as the store lists the newest first.
                    viewModel.compressionLiveData.postValue(viewModel.candidateNames)
                }
            }
        }
    }
}
