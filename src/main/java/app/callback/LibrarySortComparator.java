package app.callback;

import app.detection.DetectedArea;
import app.sorting.RankedItem;
import app.storage.StorageOrder;
import androidx.core.view.ViewCompat;
import app.ui2.BackendSession;
import android.view.View;
import com.google.android.gms.internal.mlkit_vision_mediapipe.w0_2;
import java.util.Comparator;
import java.util.WeakHashMap;
import kotlin.comparisons.ComparisonsKt;

/**
 * The library roles the minifier merged into SortComparator (split out by kind, left out of the
 * build with the library internals they call): kind 17 orders ML Kit storages, 23 detected areas
 * (taller first), 26 ranked items, and any other kind orders views by their z value.
 */
public final class LibrarySortComparator implements Comparator {
    public final int kind;

    public LibrarySortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            // Orders by the natural compareTo of p(), so p() on the first operand must not return
            // null.
            case 17:
                w0_2 firstStorage = (w0_2) o1;
                w0_2 secondStorage = (w0_2) o2;
                int defaultOrder = StorageOrder.DEFAULT_ORDER;
                return firstStorage.p().compareTo(secondStorage.p());
            case 23:
                // Taller areas first
                return ComparisonsKt.compareValues(((DetectedArea) o2).bounds.height(), ((DetectedArea) o1).bounds.height());
            // Ascending by rank using subtraction, with the same int-overflow limit as SortComparator kind 20.
            case 26:
                return ((RankedItem) o1).rank - ((RankedItem) o2).rank;
            default:
                // Views with the higher z value come first
                View v1 = (View) o1;
                View v2 = (View) o2;
                WeakHashMap weakHashMap = BackendSession.viewRegistry;
                float z1 = ViewCompat.getZ(v1);
                float z2 = ViewCompat.getZ(v2);
                // Equal z values return 0, so a stable sort such as List.sort keeps those views in
                // their original order.
                if (z1 > z2) {
                    return -1;
                }
                if (z1 < z2) {
                    return 1;
                }
                return 0;
        }
    }
}
