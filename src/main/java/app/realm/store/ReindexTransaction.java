/*
 * Renumbers records by their order in the list: mode 0 gives TrackedItems 1-based positions, and
 * any other mode gives frame settings 0-based frameRates.
 */
package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.TrackedItem;

import io.realm.Realm;

import java.util.List;

public final class ReindexTransaction implements Realm.Transaction {
    public final int mode;
    public final List items;

    public ReindexTransaction(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0:
                // n counts the items already numbered, so three items receive positions 1, 2 and
                // 3; an empty list changes nothing.
                int n = 0;
                for (Object obj : items) {
                    int p = n + 1;
                    TrackedItem o = (TrackedItem) obj;
                    o.setPosition(p);
                    n = p;
                }
                break;
            default:
                List list = this.items;
                for (FrameSettingAccessor t : (Iterable<FrameSettingAccessor>) list) {
                    // indexOf returns the first matching index, so [a, b, c] gets rates 0, 1 and
                    // 2, and a repeated element gets the index of its first occurrence.
                    t.setFrameRate(list.indexOf(t));
                }
                break;
        }
    }
}
