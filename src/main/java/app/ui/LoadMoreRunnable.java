package app.ui;

import android.view.View;

import androidx.recyclerview.widget.H0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.h0_2;

import java.util.ArrayList;

/**
 * Posted by checkFillScreen after it clears loadable. It sets loadable back to true only when the
 * list is longer than the visible area.
 */
public final class LoadMoreRunnable implements Runnable {
    // 0 checks a LinearLayoutManager, any other value a StaggeredGridLayoutManager
    public final int kind;
    public final h0_2 layoutManager;
    public final LoadMoreController owner;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LoadMoreController loadMoreController = this.owner;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
                loadMoreController.getClass();
                View lastView = linearLayoutManager.Q0(linearLayoutManager.v() - 1, -1, true, false);
                // This is -1 when no view is found, so it can only match the item count when the
                // list is empty.
                int lastPosition = lastView == null ? -1 : h0_2.I(lastView);
                // the list fills the screen unless both its first and last items are fully visible
                boolean fillsScreen = true;
                // The first view is checked only when the last one found is the adapter's final
                // item; if that first position is 0, everything fits and loadable stays false.
                if (lastPosition + 1 == loadMoreController.host.getItemCount()) {
                    View firstView = linearLayoutManager.Q0(0, linearLayoutManager.v(), true, false);
                    if ((firstView != null ? h0_2.I(firstView) : -1) == 0) {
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
                int i = staggeredGridLayoutManager.p;
                int[] lastPositions = new int[i];
                for (int i2 = 0; i2 < staggeredGridLayoutManager.p; i2++) {
                    H0_2 span = staggeredGridLayoutManager.q[i2];
                    boolean reversed = span.f.w;
                    ArrayList views = span.a;
                    // The start and end indices swap when the span is reversed, so the search runs
                    // from the end of layout order.
                    lastPositions[i2] = reversed ? span.g(0, views.size(), true, true, false) : span.g(views.size() - 1, -1, true, true, false);
                }
                LoadMoreController loadMoreController2 = this.owner;
                loadMoreController2.getClass();
                // This stays -1 when there are no spans, or when no span finds a view.
                int i3 = -1;
                if (i != 0) {
                    for (int i4 = 0; i4 < i; i4++) {
                        int i5 = lastPositions[i4];
                        if (i5 > i3) {
                            i3 = i5;
                        }
                    }
                }
                // If the largest position across all spans is not the last item, the grid
                // overflows and loading is re-enabled. For example, with 30 items and a maximum of
                // 17, loadable becomes true.
                if (i3 + 1 != loadMoreController2.host.getItemCount()) {
                    loadMoreController2.loadable = true;
                    return;
                }
                return;
        }
    }

    public LoadMoreRunnable(LoadMoreController loadMoreController, h0_2 layoutManager, int i) {
        this.kind = i;
        this.owner = loadMoreController;
        this.layoutManager = layoutManager;
    }
}
