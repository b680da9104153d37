/*
 * Reacts to image events from the SubsamplingScaleImageView held by a ScaleImageViewHolder. Only a
 * full image load error has an effect: it replaces that view's background with the
 * failed-thumbnail drawable. The other five callbacks have empty bodies.
 */
package app.solribex;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belvelia.norvabex.R;

public final class ImageLoadErrorListener implements SubsamplingScaleImageView.OnImageEventListener {
    public final ScaleImageViewHolder holder;

    public ImageLoadErrorListener(ScaleImageViewHolder scaleImageViewHolder) {
        this.holder = scaleImageViewHolder;
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onImageLoadError(Exception exc) {
        // The exception is not inspected, so every load failure shows the same placeholder.
        // scaleImage must already be assigned on the holder, or this throws NullPointerException.
        this.holder.scaleImage.setBackgroundResource(R.drawable.thumbnail_failed_detail);
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onImageLoaded() {
    }

    /**
     * A preview failure leaves the background as it is; only the full image failure above swaps
     * it.
     */
    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onPreviewLoadError(Exception exc) {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onPreviewReleased() {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onReady() {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public final void onTileLoadError(Exception exc) {
    }
}
