/*
 * After layout, measures views on the auto-capture screen. Branch 0 takes the position line's size
 * as the zoom scale and redraws the zoom info. The other branch pins the AF area ratio label lower
 * when it sits within a gap of the canvas bottom. Each branch removes itself from iconFlash's view
 * tree observer as soon as its target has a usable size or position. Until then it runs again on
 * every layout pass.
 */
package app.autocapture

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3

class LiveLayoutListener(
    private val fragment: AutoCaptureFragment3,
    private val iconFlash: ImageView,
    private val branch: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (branch) {
            0 -> {
                val view = fragment.view?.findViewById<ImageView>(R.id.autocapture_position_line)
                if (view != null && view.width > 0 && view.height > 0) {
                    iconFlash.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // When orientation is 2 the line's height is used, otherwise its width. For
                    // example, a 1080x4 line in another orientation gives zoomScale 1080.0.
                    fragment.zoomScale = (if (fragment.orientation == 2) view.height else view.width).toDouble()
                    fragment.updateZoomInfo(true)
                }
                Unit
            }
            else -> {
                val textView = fragment.view?.findViewById<ImageView>(R.id.txt_af_area_ratio)
                // A y above 0 is taken as the sign that the label has been placed, so a label laid
                // out at y 0 keeps the listener waiting.
                if (textView != null && textView.y > 0.0f) {
                    iconFlash.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val view = fragment.view?.findViewById<View>(R.id.canvasView)
                    if (view != null) {
                        val afAreaBottom = textView.y
                        // The label's y is compared with the canvas bottom plus h. For example, a
                        // canvas at y 200 with height 600 ends at 800, so if h were 168 a label at
                        // y 900 (< 968) would be re-pinned.
                        val screenAreaBottom = view.y + view.height
                        val h = U4_2.c(fragment.getResources(), 64.0f)
                        
                        // Too close to the canvas: detach the constraint and pin with a small bottom margin
                        if (afAreaBottom < screenAreaBottom + h) {
                            val params = textView.layoutParams as ConstraintLayout.LayoutParams
                            // Unsetting topToBottom removes the label's top link to another view,
                            // and the bottom margin is then taken from the value returned for 8.
                            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                            val h2 = U4_2.c(fragment.getResources(), 8.0f)
                            params.bottomMargin = h2
                            textView.layoutParams = params
                        }
                    }
                }
                Unit
            }
        }
    }
}
