package app.album

import android.content.DialogInterface

/**
 * The album list's dialog buttons; kind picks the action. 0 is "stop" on the stop-auto-capture
 * dialog (auto capture, then remote mode), 1 is "stop" on the stop-remote-mode dialog, 2 is
 * "cancel" on the stop-auto-capture dialog and 3 is "OK" on the album-limit dialog shown to users
 * who do not subscribe, which opens the subscription screen.
 */
class FragmentClickListener(private val fragment: AlbumListFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                fragment.viewModel.stopAutoCapture()
                fragment.viewModel.stopRemoteMode()
            }
            1 -> fragment.viewModel.stopRemoteMode()
            2 -> dialog?.dismiss()
            else -> fragment.topRouter.showSubscription()
        }
    }
}
