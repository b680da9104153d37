/*
 * Handles a step button for WhiteBalanceFragment. Offset 0 lowers count by one down to a floor of
 * 250, and any other offset raises it by one up to a ceiling of 1000.
 */
package app.autocapture

import android.view.View

class StepClickListener(
    private val target: WhiteBalanceFragment,
    private val typeOffset: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (typeOffset) {
            0 -> {
                if (target.count > 250) {
                    target.count--
                }
                // At the limit the seekbar and color temperature are still reapplied.
                target.run {
                    seekbar.progress = count
                    setColorTemperature(count)
                }
            }
            else -> {
                if (target.count < 1000) {
                    target.count++
                }
                target.run {
                    seekbar.progress = count
                    setColorTemperature(count)
                }
            }
        }
    }

}
