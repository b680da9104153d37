package app.ui;

import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * One listener class for several targets. kind picks the body, and target must be the type that
 * body casts to, otherwise a ClassCastException is thrown. The library kinds (1 to 8) are in
 * LibraryClickDispatcher.
 */
public final class ClickDispatcher implements View.OnClickListener {
    // selects which listener body runs for the target
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoadMoreController loadMoreController = (LoadMoreController) this.target;
                LoadMoreStatus loadMoreStatus = loadMoreController.status;
                LoadMoreStatus loadMoreStatus2 = LoadMoreStatus.Fail;
                // Both a failed and a completed page allow another request; other statuses ignore
                // the click.
                if (loadMoreStatus == loadMoreStatus2) {
                    loadMoreController.loadNextPage();
                    return;
                } else if (loadMoreStatus == LoadMoreStatus.Complete) {
                    loadMoreController.loadNextPage();
                    return;
                } else {
                    return;
                }
        }
    }

    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
