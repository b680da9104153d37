package app.capture;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import kotlinx.coroutines.Job;

/**
 * A row of ImageListAdapter: the zoomable image, the HLG icon and the thumbnail load running for
 * the row (null when none). The adapter assigns the views after inflating.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public SubsamplingScaleImageView subsamplingView;
    public ImageView imageView;
    public Job loadJob;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
