/*
 * Drives the load-more row that follows the data of a SubscriptionCycleAdapter. The row is shown
 * only while canLoadMore holds, and it sits at the position equal to the data size. Scrolling near
 * the end, or a retry click, moves status to Loading and starts the next page. That page is either
 * posted to the RecyclerView or launched directly in the history activity. The outcome comes back
 * through loadMoreComplete, loadMoreEnd or loadMoreFail, which redraw the row.
 */
package app.ui;

import app.dispatch.DispatchTask;
import app.text.AppHelper;
import app.util.ActivityLaunchUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.belvelia.lib.subscribe.ui.history.HistoryLoadCallback;
import com.belvelia.lib.subscribe.ui.history.HistoryRefreshListener;
import com.belvelia.lib.subscribe.ui.history.LoadPageCoroutine;
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity;
import com.belvelia.lib.subscribe.ui.history.SubscriptionCycleAdapter;

public final class LoadMoreController {
    public final SubscriptionCycleAdapter host;
    /**
     * Supplies the history activity whose page is loaded; while it is null, canLoadMore is false
     * and no page is launched.
     */
    public HistoryRefreshListener historyHolder;
    /**
     * Gates loadIfNearEnd only, since loadNextPage ignores it; checkFillScreen clears it until a
     * runnable finds that the list fills the screen.
     */
    public boolean loadable;
    public final boolean loadMoreFlag;
    /**
     * Starts as Complete; while it is Loading, neither load path starts another request.
     */
    public LoadMoreStatus status;
    public boolean attached;
    /**
     * With 1, only binding the last adapter position counts as near the end: with 11 items,
     * position 10 triggers a load.
     */
    public final int threshold = 1;
    public final AppHelper placeholder = Defaults.EMPTY;
    public boolean enabled = true;

    public LoadMoreController(SubscriptionCycleAdapter subscriptionCycleAdapter) {
        this.host = subscriptionCycleAdapter;
        LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
        this.status = loadMoreStatus;
        this.loadMoreFlag = true;
        this.loadable = true;
    }

    /**
     * All three are needed: a holder to load from, the attached flag set by setHasData, and at
     * least one data item.
     */
    public final boolean canLoadMore() {
        return (this.historyHolder == null || !this.attached || this.host.getData().isEmpty()) ? false : true;
    }

    public final void checkFillScreen() {
        RecyclerView recyclerView;
        RecyclerView.LayoutManager layoutManager;
        if (this.loadMoreFlag) {
            return;
        }
        // Loading near the end stays off until the runnable, run 50 ms later, sets loadable again
        // for a list that fills the screen; layout managers other than linear or staggered grid
        // leave it off.
        this.loadable = false;
        SubscriptionCycleAdapter subscriptionCycleAdapter = this.host;
        if ((recyclerView = subscriptionCycleAdapter.getRecyclerView()) == null || (layoutManager = recyclerView.getLayoutManager()) == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            recyclerView.postDelayed(new LoadMoreRunnable(this, layoutManager, 0), 50L);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            recyclerView.postDelayed(new LoadMoreRunnable(this, layoutManager, 1), 50L);
        }
    }

    public final int getDataCount() {
        return this.host.getData().size();
    }

    public final void loadIfNearEnd(int i) {
        if (this.enabled && canLoadMore()) {
            SubscriptionCycleAdapter subscriptionCycleAdapter = this.host;
            if (i >= subscriptionCycleAdapter.getItemCount() - this.threshold) {
                LoadMoreStatus loadMoreStatus = this.status;
                LoadMoreStatus loadMoreStatus2 = LoadMoreStatus.Complete;
                // Only the Complete status starts a load here, so a Fail row restarts only through
                // loadNextPage.
                if (loadMoreStatus == loadMoreStatus2) {
                    LoadMoreStatus loadMoreStatus3 = LoadMoreStatus.Loading;
                    if (loadMoreStatus == loadMoreStatus3 || !this.loadable) {
                        return;
                    }
                    // Set before dispatching, so a second bind of the last position returns early.
                    this.status = loadMoreStatus3;
                    RecyclerView recyclerView = subscriptionCycleAdapter.getRecyclerView();
                    if (recyclerView != null) {
                        // Posting runs the load later from the main thread's queue instead of
                        // inside this call; without a RecyclerView, the page is launched at once
                        // for the activity's current page.
                        recyclerView.post(new DispatchTask(9, this));
                        return;
                    }
                    HistoryRefreshListener historyRefreshListener = this.historyHolder;
                    if (historyRefreshListener != null) {
                        SubscribeHistoryActivity subscribeHistoryActivity = historyRefreshListener.activity;
                        ActivityLaunchUtils.launchInLifecycle(subscribeHistoryActivity, new LoadPageCoroutine(subscribeHistoryActivity, subscribeHistoryActivity.getPage(), null), false, new HistoryLoadCallback(subscribeHistoryActivity, 0));
                    }
                }
            }
        }
    }

    public final void loadNextPage() {
        LoadMoreStatus loadMoreStatus = this.status;
        LoadMoreStatus loadMoreStatus2 = LoadMoreStatus.Loading;
        // A click during Loading returns here, so it cannot start a second request.
        if (loadMoreStatus == loadMoreStatus2) {
            return;
        }
        this.status = loadMoreStatus2;
        SubscriptionCycleAdapter subscriptionCycleAdapter = this.host;
        // Redraws the load-more row, which sits right after the data: with 10 items, that is
        // position 10.
        subscriptionCycleAdapter.notifyItemChanged(getDataCount());
        this.status = loadMoreStatus2;
        RecyclerView recyclerView = subscriptionCycleAdapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.post(new DispatchTask(9, this));
            return;
        }
        HistoryRefreshListener historyRefreshListener = this.historyHolder;
        if (historyRefreshListener != null) {
            SubscribeHistoryActivity subscribeHistoryActivity = historyRefreshListener.activity;
            ActivityLaunchUtils.launchInLifecycle(subscribeHistoryActivity, new LoadPageCoroutine(subscribeHistoryActivity, subscribeHistoryActivity.getPage(), null), false, new HistoryLoadCallback(subscribeHistoryActivity, 0));
        }
    }

    public final void setHasData(boolean hasData) {
        // Compares canLoadMore before and after the change: false to true sets Complete and
        // inserts the row at the data size, true to false removes that row, and no change notifies
        // nothing.
        boolean canLoadMore = canLoadMore();
        this.attached = hasData;
        boolean canLoadMore2 = canLoadMore();
        if (!canLoadMore) {
            if (canLoadMore2) {
                this.status = LoadMoreStatus.Complete;
                this.host.notifyItemRangeInserted(getDataCount(), 1);
                return;
            }
            return;
        }
        if (canLoadMore2) {
            return;
        }
        this.host.notifyItemRangeRemoved(getDataCount(), 1);
    }

    /**
     * The page arrived and more may follow: the load-more row goes back to Complete.
     */
    public final void loadMoreComplete() {
        setStatusIfShown(LoadMoreStatus.Complete);
        checkFillScreen();
    }

    /**
     * The last page arrived: the load-more row shows the end.
     */
    public final void loadMoreEnd() {
        setStatusIfShown(LoadMoreStatus.End);
    }

    /**
     * The page failed: the load-more row offers a retry by click.
     */
    public final void loadMoreFail() {
        setStatusIfShown(LoadMoreStatus.Fail);
    }

    private void setStatusIfShown(LoadMoreStatus newStatus) {
        // A hidden row keeps its status, so results that arrive after the row is removed change
        // nothing.
        if (!canLoadMore()) {
            return;
        }
        this.status = newStatus;
        this.host.notifyItemChanged(getDataCount());
    }
}
