package app.album

import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.autocapture.RealmTransaction
import app.data.MediaItem
import com.belvelia.norvabex.R

internal class DeleteAlbumClickListener(
    private val fragment: AlbumListFragment,
    private val activity: FragmentActivity,
    private val album: MediaItem,
    private val rv: RecyclerView
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, i1: Int) {
        // The change is refused with a short toast (duration 0 is Toast.LENGTH_SHORT) while
        // batteryLiveData2 holds true. Null counts as false.
        if (this.fragment.viewModel.batteryLiveData2.value == true) {
            val topRouter = this.fragment.topRouter
            val string = this.activity.getString(R.string.low_battery_toast)
            Toast.makeText(topRouter.activity, string, 0).show()
            return
        }
        val albumRepository = this.fragment.viewModel.albumRepository
        val key = this.album.albumId
        // The album with this key becomes the one new images go to (every other album is cleared).
        // The list update, scroll to position 0, where that album now sorts, and the selection
        // refresh follow.
        val transaction = RealmTransaction(2, albumRepository, key)
        albumRepository.realm.executeTransaction(transaction)
        this.fragment.updateAlbums()
        this.rv.scrollToPosition(0)
        val viewModel = this.fragment.viewModel
        viewModel.refreshSelectedImageInfo()
    }
}
