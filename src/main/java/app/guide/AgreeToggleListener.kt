/*
 * Click handler that sets a text view's selected state to the opposite of the clicked view's
 * state, then has the licence-agree fragment refresh its agree button.
 */
package app.guide

import android.view.View
import android.widget.TextView
import com.belvelia.norvabex.presentation.top.tutorial.LicenceAgreeFragment

class AgreeToggleListener(
    private val toggleView: TextView,
    private val agreeFragment: LicenceAgreeFragment?,
    private val selector: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                (view.isSelected.not()).also {
                    toggleView.isSelected = it
                    // A null fragment makes !! throw NullPointerException, after the selection has
                    // already been written.
                    agreeFragment!!.updateAgreeButton()
                }
            }

            else -> {
                (view.isSelected.not()).also {
                    toggleView.isSelected = it
                    agreeFragment!!.updateAgreeButton()
                }
            }
        }
    }
}
