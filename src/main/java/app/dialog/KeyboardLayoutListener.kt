/*
 * Moves a TextInputDialog's window to the bottom when the visible window frame drops below 75% of
 * the root view's height, which it treats as the keyboard opening. It moves the window back to the
 * centre when the frame grows again. wasKeyboardOpen carries the last state between layout passes,
 * so window attributes change only on a transition.
 */
package app.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import app.util3.TypedHolder
import com.belvelia.norvabex.presentation.dialog.TextInputDialog
import kotlin.jvm.internal.Ref

class KeyboardLayoutListener(
    val rootView: View,
    val wasKeyboardOpen: Ref.BooleanRef,
    val dialogHolder: TypedHolder,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        // With a 2000 px root view and a 1400 px visible frame, the ratio is 0.7, which is below
        // 0.75, so the keyboard counts as open.
        val heightRatio = r.height().toFloat() / rootView.rootView.height
        if ((heightRatio < 0.75) != wasKeyboardOpen.element) {
            val dialog = dialogHolder.value as TextInputDialog
            val window = dialog.dialog?.window
            if (window != null) {
                val layoutParams = window.attributes
                if (heightRatio < 0.75) {
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.verticalMargin = 0.5f
                } else {
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.verticalMargin = 0f
                }
                window.attributes = layoutParams
            }
        }
        // The state is updated even when the window is null, so a transition missed then is not
        // applied later.
        wasKeyboardOpen.element = heightRatio < 0.75
    }
}
