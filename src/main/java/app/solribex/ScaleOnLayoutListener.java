/*
 * One-shot layout listener that resets the zoom on a holder's image once its view has been laid
 * out. Ids 0 and 1 treat the holder as a ScaleImageViewHolder: they reset scale and centre, and
 * set both the maximum and double-tap zoom scale to 10. Any other id treats the holder as an
 * ImageViewHolder and only resets scale and centre.
 */
package app.solribex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.capture.ImageViewHolder;

public final class ScaleOnLayoutListener implements View.OnLayoutChangeListener {
    public final int id;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    /**
     * The second argument is the expected adapter position and the third selects the branch.
     */
    public ScaleOnLayoutListener(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        this.id = i2;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.id) {
            case 0:
                // Removing itself first means each registration fires only once, so later layout
                // passes do not reset the zoom again.
                view.removeOnLayoutChangeListener(this);
                // A holder of another type throws ClassCastException here.
                ScaleImageViewHolder scaleImageViewHolder = (ScaleImageViewHolder) this.holder;
                // If the holder has been rebound in the meantime, say bound for 3 but now at 5,
                // the reset is skipped so it does not act on a different item.
                if (scaleImageViewHolder.getBindingAdapterPosition() == this.position) {
                    scaleImageViewHolder.scaleImage.resetScaleAndCenter();
                    scaleImageViewHolder.scaleImage.setMaxScale(10.0f);
                    scaleImageViewHolder.scaleImage.setDoubleTapZoomScale(10.0f);
                }
                break;
            case 1:
                view.removeOnLayoutChangeListener(this);
                ScaleImageViewHolder scaleImageViewHolder2 = (ScaleImageViewHolder) this.holder;
                if (scaleImageViewHolder2.getBindingAdapterPosition() == this.position) {
                    scaleImageViewHolder2.scaleImage.resetScaleAndCenter();
                    scaleImageViewHolder2.scaleImage.setMaxScale(10.0f);
                    scaleImageViewHolder2.scaleImage.setDoubleTapZoomScale(10.0f);
                }
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.holder;
                if (imageViewHolder.getBindingAdapterPosition() == this.position) {
                    imageViewHolder.subsamplingView.resetScaleAndCenter();
                }
                break;
        }
    }
}
