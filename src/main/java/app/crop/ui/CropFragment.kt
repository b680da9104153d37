package app.crop.ui

import androidx.fragment.app.t_2
import app.di2.ComponentHolder
import app.ui2.AlbumStateObserver
import com.belvelia.norvabex.presentation.BaseActivity

/**
 *
 * This class represents CropFragment UI
 */
abstract class CropFragment : t_2() {

    /**
     * Builds a new holder from a fresh activity component on every read; assumes e() returns a
     * BaseActivity.
     */
    val cropViewModel: ComponentHolder
        get() {
            val activityComponent = (e() as BaseActivity).createActivityComponent()
            return ComponentHolder(activityComponent)
        }

    final override fun v(visibility: Int) {
        // Does nothing while J is null.
        if (J != null) {
            val context = J!!
            // Keep the view below the others only for this one animation.
            if (visibility == com.belvelia.norvabex.R.anim.anim_crop_slide) {
                AlbumStateObserver.setTranslationZ(context, 0f)
            } else {
                AlbumStateObserver.setTranslationZ(context, 1f)
            }
        }
    }

}
