package app.album

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import q.e_2
import q0.j

/**
 * kind records which constructor was used. owner and target hold different types for each kind,
 * and every override casts by kind.
 */
class AnimatorEndListener : AnimatorListenerAdapter {
    val kind: Int
    val owner: Any?
    val target: Any?

    constructor(source: j, runningAnimators: e_2<Animator, *>) : super() {
        kind = 1
        target = source
        owner = runningAnimators
    }

    /**
     * For kind 1, an animation added to l on start is removed on end, keeping l in step with
     * running animations.
     */
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {
                (target as j).l.add(animation)
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    constructor(fragment: AlbumListFragment, onEnd: () -> Unit) : super() {
        kind = 0
        owner = fragment
        target = onEnd
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                // The view is hidden and isAnimationReady set before onEnd runs, so the callback
                // already sees the ready state.
                var owner = (owner as AlbumListFragment)
                owner.animationView.visibility = View.GONE
                owner.isAnimationReady = true;
                (target as () -> Unit).let {  it.invoke() }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as e_2<Animator, *>).remove(animation)
                (target as j).l.remove(animation)
            }
        }
    }
}
