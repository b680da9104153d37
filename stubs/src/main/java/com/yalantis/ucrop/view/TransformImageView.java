package com.yalantis.ucrop.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Stand-in for uCrop's image view that the crop view builds on (uCrop is not served); here it only
 * gives the listener the crop view reports to (GestureCropImageView keeps the rest).
 */
public class TransformImageView extends ImageView {

    /** The image loaded or failed, and its angle changed. */
    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);
    }

    public TransformImageView(Context context) {
        super(context);
    }
}
