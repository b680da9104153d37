package app.autocapture;

import android.view.View;

/**
 * Long press on a WhiteBalanceFragment step button: it sets the fragment's count mode and starts
 * the fragment's run() loop, which steps the count until the button is released or a limit is reached.
 */
public final class LongPressCounter implements View.OnLongClickListener {
    // 0 starts counting down, any other value starts counting up
    public final int kind;
    public final WhiteBalanceFragment owner;

    public LongPressCounter(WhiteBalanceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // The counter itself is posted as the runnable. It first runs 100 ms after the
                // long press.
                WhiteBalanceFragment counter = this.owner;
                counter.setCountMode("long_count_down");
                counter.getHandler().postDelayed(counter, 100L);
                return true;
            default:
                WhiteBalanceFragment counter2 = this.owner;
                counter2.setCountMode("long_count_up");
                counter2.getHandler().postDelayed(counter2, 100L);
                return true;
        }
    }
}
