package com.belvelia.lib.subscribe.ui.invoice;

import android.content.Context;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The platform takes Toast.makeText(context, null, duration) and the text set after it, as the
 * subscription screens do; Robolectric's ShadowToast reads the null text and throws. This shadow
 * lets the null text through as empty, so the text set after it is the one shown.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
