package app.solribex

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.R

/** A row of the LanvoTo filter's option list. */
open class BaseFilteringViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A single-select option row. */
class FilteringViewHolder(view: View) : BaseFilteringViewHolder(view) {
    val title: CheckedTextView = view.findViewById(R.id.filtering_item_chk_single)
}

/** A multi-select option row. */
class TextWatcherAdapter(view: View) : BaseFilteringViewHolder(view) {
    val title: TextView = view.findViewById(R.id.filtering_item_chk_multi)
}

/** A text-only heading row. */
class ObserveDialogFlow(view: View) : BaseFilteringViewHolder(view) {
    val title: TextView = view.findViewById(R.id.filtering_item_text)
}
