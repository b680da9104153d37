/*
 * Reacts to global layout passes of a view in one of two modes. Mode 0 waits until the
 * content_view child has a height and a portrait shape, fixes the view's height to that height and
 * then unregisters the fragment's onGlobalLayoutListener. Any other mode measures the on-screen
 * keyboard from the visible window frame and keeps the IptcSettingFragment's withKeyBoard flag,
 * footer and custom input in step with it. The flag makes each show or hide transition run once,
 * since layout passes repeat.
 */
package app.camera.menu

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.crop.ui.CropFragment
import app.iptc2.IptcSettingFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel

class KeyboardLayoutListener(private val view: View, private val target: CropFragment, private val mode:Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val contentView = view.findViewById<View>(R.id.content_view) as ConstraintLayout
                val width = contentView.width
                val height = contentView.height

                // A zero height means the content has not been laid out yet, so the listener stays
                // registered and tries again on the next pass.
                if (height > 0) {
                    if (width < height) {
                        view.layoutParams.height = height
                        val viewTreeObserver = view.viewTreeObserver
                        viewTreeObserver.removeOnGlobalLayoutListener((target as CameraMenuFragment).onGlobalLayoutListener)
                    }
                }
            }
            else -> {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)

                val screenHeight = view.rootView.height

                // Example: a root height of 2000 and a visible bottom of 1200 give 800, above the
                // 300 threshold, so the keyboard counts as shown; a bottom of 1900 gives 100 and
                // counts as hidden.
                val keypadHeight = screenHeight - r.bottom

                // the keyboard counts as shown when it covers more than 15% of the screen
                if (keypadHeight > screenHeight * 0.15) {
                    (target as IptcSettingFragment).let {
                        // Only the first pass after the keyboard appears acts here: it hides the
                        // footer and adds the custom input fragment only when the view model is in
                        // custom input mode.
                        if (!it.withKeyBoard) {
                            it.withKeyBoard = true
                            it.groupFooter.visibility = View.GONE
                            if (it.presetViewModel.isCustomInputMode) {
                                it.addCustomInputFragment()
                            }
                        }
                    }
                } else {
                    (target as IptcSettingFragment).let {
                        if (it.withKeyBoard) {
                            it.withKeyBoard = false
                            it.removeCustomInput()
                            // Moving focus to the fragment's root view takes it away from the edit
                            // field that had the keyboard.
                            it.view?.apply {
                                isFocusableInTouchMode = true
                                requestFocus()
                            }

                            // The footer comes back only for non-PRESET edit types outside custom
                            // input mode, so in those two cases it stays hidden after the keyboard
                            // closes.
                            if (it.editType != IptcSettingViewModel.Type.PRESET && !it.presetViewModel.isCustomInputMode) {
                                it.groupFooter.visibility = View.VISIBLE
                            }

                        }
                    }
                }
            }
        }
    }
}
