/*
 * Opens a subscription cycle's invoice link in a browser when its invoice view is clicked. It
 * finds the clicked row from the view holder's current position and reads the cycle from the data
 * of the adapter that owns the callback. It goes on only when the invoice is not hidden and has a
 * non-empty URL. The activity used to launch the browser comes from the callback payload.
 */
package app.subscribe

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.bean.SubscriptionCycle
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity
import com.belvelia.lib.subscribe.ui.history.SubscriptionCycleAdapter

class HistoryClickListener(
    private val adapter: SubscriptionCycleAdapter,
    private val viewHolder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = viewHolder.adapterPosition
        // NO_POSITION means the holder is detached or waiting for layout, so indexing the data
        // would fail.
        if (position == RecyclerView.NO_POSITION) return

        val callback = adapter.callback ?: return
        val cycle = (callback.owner as SubscriptionCycleAdapter).data[position] as SubscriptionCycle
        if (v.id != R.id.tv_invoice || cycle.invoiceHidden == true) return

        val invoice = cycle.invoice ?: return
        val url = invoice.url ?: return

        if (url.isNotEmpty()) {
            // Open the invoice link in a browser
            val context: Context = callback.payload as SubscribeHistoryActivity
            val uri = Uri.parse(url)
            val intent = Intent("android.intent.action.VIEW", uri)
            // Gives this app's package name as the browser application id.
            intent.putExtra("com.android.browser.application_id", context.packageName)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A missing browser is logged instead of crashing the click.
                Log.w("error", "Activity was not found for intent, $intent")
            }
        }
    }
}
