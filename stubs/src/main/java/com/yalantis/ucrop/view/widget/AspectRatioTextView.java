package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * Stand-in for uCrop's aspect ratio label (uCrop is not served): shows one ratio option and
 * gives its value; asked again while selected, it turns the ratio round (16:9 becomes 9:16).
 */
public class AspectRatioTextView extends TextView {
    private String title;
    private float ratioX;
    private float ratioY;

    public AspectRatioTextView(Context context) {
        super(context);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        title = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();
        setTitle();
    }

    /** The ratio width/height, 0 for the source image's own ratio; toggleRatio turns it round first. */
    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio && ratioX != 0 && ratioY != 0) {
            float x = ratioX;
            ratioX = ratioY;
            ratioY = x;
            setTitle();
        }
        if (ratioX == 0 || ratioY == 0) {
            return 0f;
        }
        return ratioX / ratioY;
    }

    private void setTitle() {
        if (title != null) {
            setText(title);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }
}
