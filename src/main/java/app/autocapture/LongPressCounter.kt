package app.autocapture

import android.view.View

/**
 * Long press on a WhiteBalanceFragment step button: kind 0 counts down, any other kind up. It
 * sets the fragment's count mode and starts its run() loop, which steps count every 100 ms until
 * the button is released (LiveViewTouchListener) or a limit is reached.
 */
class LongPressCounter(private val target: WhiteBalanceFragment, private val kind: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        target.countMode = if (kind == 0) "long_count_down" else "long_count_up"
        target.handler.removeCallbacks(target)
        target.handler.post(target)
        return true
    }
}
