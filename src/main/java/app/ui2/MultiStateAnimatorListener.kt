package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.album.AlbumListFragment

/**
 * Animation end listener whose work depends on kind. Kind 2 is the album list's sync animation:
 * at its end (or cancel) the sync view is hidden again.
 */
class MultiStateAnimatorListener(private val kind: Int, private val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            2 -> (target as AlbumListFragment).syncAnimationView.visibility = View.GONE
            else -> super.onAnimationEnd(animation)
        }
    }
}
