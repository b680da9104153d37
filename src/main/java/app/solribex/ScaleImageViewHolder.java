/*
 * RecyclerView holder pairing a zoomable SubsamplingScaleImageView with a plain thumbnail
 * ImageView. Both fields start null after construction.
 */
package app.solribex;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ScaleImageViewHolder extends RecyclerView.ViewHolder {
    public SubsamplingScaleImageView scaleImage;
    public ImageView thumbnail;

    public ScaleImageViewHolder(View view) {
        super(view);
    }
}
