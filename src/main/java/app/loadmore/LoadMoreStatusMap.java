/*
 * Static table from LoadMoreStatus ordinal to switch label, sized from values().length so every
 * constant has a slot.
 */
package app.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public abstract class LoadMoreStatusMap {

    // Switch case labels indexed by LoadMoreStatus ordinal.
    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = new int[LoadMoreStatus.values().length];

    static {
        // Complete gets 1, Loading 2, Fail 3 and End 4; any status not set here keeps the default
        // 0.
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Complete.ordinal()] = 1;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Loading.ordinal()] = 2;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Fail.ordinal()] = 3;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.End.ordinal()] = 4;
    }
}
