package app.gallery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

/**
 * One cell of the gallery grid. GalleryAdapter looks its views up once and records which image
 * (baseFileName holds its id, -1 for none) and upload status the cell shows.
 */
public final class GalleryImageViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout thumbnailLayout;
    public ImageView thumbnailImage;
    public ImageView uploadIcon;
    public ImageView protectIcon;
    public ImageView ratingIcon;
    public ImageView playIcon;
    public TextView captionText;
    public TextView titleText;
    public ImageView rawIcon;
    public ImageView selectIcon;
    public long baseFileName;
    public SmartDeviceImageUploadStatus baseUploadStatus;

    public GalleryImageViewHolder(View view) {
        super(view);
    }
}
