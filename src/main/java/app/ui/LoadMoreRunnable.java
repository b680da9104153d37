/*
 * Runs the delayed fill-screen check posted by LoadMoreController.checkFillScreen, and sets the
 * controller's loadable flag back to true when the list is judged to fill the screen. It reads the
 * layout manager's completely visible positions and compares them with the adapter's item count.
 * When the whole list is visible, loadable stays false.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class LoadMoreRunnable implements Runnable {
    // 0 checks a LinearLayoutManager, any other value a StaggeredGridLayoutManager
    public final int kind;
    public final RecyclerView.LayoutManager layoutManager;
    public final LoadMoreController owner;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LoadMoreController loadMoreController = this.owner;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
                loadMoreController.getClass();
                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // the list fills the screen unless both its first and last items are fully visible
                boolean fillsScreen = true;
                // Example: with 5 items and positions 0 to 4 fully visible, 4 + 1 == 5 and the
                // first position is 0, so the list does not fill the screen and loadable stays
                // false.
                if (lastPosition + 1 == loadMoreController.host.getItemCount()) {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        fillsScreen = false;
                    }
                }
                if (!fillsScreen) {
                    return;
                }
                loadMoreController.loadable = true;
                return;
            default:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.layoutManager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                // Passing null lets the library allocate one array entry per span.
                int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                LoadMoreController loadMoreController2 = this.owner;
                loadMoreController2.getClass();
                // Takes the largest last position over all spans: with spans at 7 and 9 and 10
                // items, 9 + 1 == 10 leaves loadable false. With no spans, it stays -1.
                int maxLastPosition = -1;
                if (spanCount != 0) {
                    for (int span = 0; span < spanCount; span++) {
                        int spanLastPosition = lastPositions[span];
                        if (spanLastPosition > maxLastPosition) {
                            maxLastPosition = spanLastPosition;
                        }
                    }
                }
                if (maxLastPosition + 1 != loadMoreController2.host.getItemCount()) {
                    loadMoreController2.loadable = true;
                    return;
                }
                return;
        }
    }

    public LoadMoreRunnable(LoadMoreController loadMoreController, RecyclerView.LayoutManager layoutManager, int i) {
        this.kind = i;
        this.owner = loadMoreController;
        this.layoutManager = layoutManager;
    }
}
