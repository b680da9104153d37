package app.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device2.CameraConnectionSettings
import app.device2.ErrorEvent
import app.device2.ImageEventListener
import app.ui.Defaults
import com.belvelia.norvabex.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Two roles the minifier merged into one class: the history list's load-more view (the adapter
 * library's load-more view over the row item_subscription_cycle, whose loading, complete, fail and
 * end views the status switches between) and the image download manager's event sink until a listener is set, which drops events.
 */
class AppHelper : BaseLoadMoreView(), ImageEventListener {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_cycle, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)

    override fun onError2(error: ErrorEvent) {
    }

    override fun onEvent(event: Int, data: CameraConnectionSettings) {
    }

    companion object {
        /** Shows the view of status in the load-more row, through the shared load-more view. */
        @JvmStatic
        fun setLoadMoreStatus(holder: BaseViewHolder, status: LoadMoreStatus) {
            Defaults.EMPTY.convert(holder, holder.layoutPosition, status)
        }
    }
}
