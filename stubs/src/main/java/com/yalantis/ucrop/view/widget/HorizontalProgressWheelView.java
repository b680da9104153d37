package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for uCrop's rotate and scale wheel (uCrop is not served); here it only gives the wheel's
 * listener, as the crop screen shows no wheel.
 */
public class HorizontalProgressWheelView extends View {

    /** A turn of the wheel starts, moves by delta, ends. */
    public interface ScrollingListener {

        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }
}
