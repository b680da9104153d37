package app.autocapture;

import android.view.View;

public final class ClickListener implements View.OnLongClickListener {
    // 0 starts counting down, any other value starts counting up
    public final int kind;
    public final RepeatCounter owner;

    public ClickListener(RepeatCounter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // The counter itself is posted as the runnable. It first runs 100 ms after the
                // long press.
                RepeatCounter counter = this.owner;
                counter.repeatAction = "long_count_down";
                counter.handler.postDelayed(counter, 100L);
                return true;
            default:
                RepeatCounter counter2 = this.owner;
                counter2.repeatAction = "long_count_up";
                counter2.handler.postDelayed(counter2, 100L);
                return true;
        }
    }
}
