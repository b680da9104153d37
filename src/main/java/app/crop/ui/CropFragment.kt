package app.crop.ui

import android.view.animation.Animation
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.di2.ComponentHolder
import com.belvelia.norvabex.presentation.BaseActivity

/**
 *
 * This class represents CropFragment UI
 */
abstract class CropFragment : Fragment() {

    /**
     * Builds a new holder from a fresh activity component on every read; assumes the host activity
     * is a BaseActivity.
     */
    val componentHolder: ComponentHolder
        get() {
            val activityComponent = (activity as BaseActivity).createActivityComponent()
            return ComponentHolder(activityComponent)
        }

    final override fun onCreateAnimation(transit: Int, enter: Boolean, visibility: Int): Animation? {
        // Does nothing while the view is null.
        if (view != null) {
            val context = view!!
            // Keep the view below the others only for this one animation.
            if (visibility == com.belvelia.norvabex.R.anim.anim_crop_slide) {
                ViewCompat.setTranslationZ(context, 0f)
            } else {
                ViewCompat.setTranslationZ(context, 1f)
            }
        }
        return super.onCreateAnimation(transit, enter, visibility)
    }

}
