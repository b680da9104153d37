/*
 * Stores the value 500L under tag_min_interval on this TextView, then installs a
 * ClickActionListener that wraps the given listener.
 */
package app.util

import android.view.View
import android.widget.TextView
import app.subscribe.factory.ClickActionListener
import com.belvelia.norvabex.R

fun TextView.setDebouncedClickListener(listener: (View) -> Unit) {
    // 设置防抖延迟时间
    setTag(R.id.tag_min_interval, 500L)

    val debouncedListener = ClickActionListener(0, this, listener)

    // 设置 OnClickListener
    this.setOnClickListener(debouncedListener)
}
