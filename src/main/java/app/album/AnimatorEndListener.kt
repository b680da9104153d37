package app.album

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.collection.ArrayMap
import androidx.transition.Transition

/**
 * kind records which constructor was used. owner and target hold different types for each kind,
 * and every override casts by kind. Kind 1 is AndroidX transition's own listener (it keeps a
 * transition's running-animator list), which the served transition library runs itself; nothing
 * in the app creates it.
 */
class AnimatorEndListener : AnimatorListenerAdapter {
    val kind: Int
    val owner: Any?
    val target: Any?

    constructor(source: Transition, runningAnimators: ArrayMap<Animator, *>) : super() {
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
                throw UnsupportedOperationException("running-animator list: internal to the served transition library")
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    constructor(fragment: AlbumListFragment, onEnd: () -> Any?) : super() {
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
                (target as () -> Any?).let {  it.invoke() }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as ArrayMap<Animator, *>).remove(animation)
                throw UnsupportedOperationException("running-animator list: internal to the served transition library")
            }
        }
    }
}
