/*
 * Runnable that binds a GalleryImageViewHolder, with type choosing the work. Types 0 and 1 copy
 * the item's upload status and id onto the holder and set the upload icon through the adapter.
 * They show the rating icon only when the voice memo path exists and show the protect icon for
 * protected items. They also set the caption, and type 1 additionally shows the raw icon for HLG
 * items. Type 2 and any other value hand off to the adapter's bindCaption, with selected false or
 * true respectively.
 */
package app.gallery.ui;

import android.widget.ImageView;

import app.data.AlbumSummary;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

public final class UploadStatusUpdater implements Runnable {

    public final GalleryImageViewHolder holder;

    public final AlbumSummary item;

    public final GalleryAdapter adapter;

    public final String text;

    public final int type;

    public UploadStatusUpdater(GalleryImageViewHolder galleryImageViewHolder, AlbumSummary albumSummary, GalleryAdapter galleryAdapter, String text, int type) {
        this.type = type;
        this.holder = galleryImageViewHolder;
        this.item = albumSummary;
        this.adapter = galleryAdapter;
        this.text = text;
    }

    /**
     * Fills the same fields as the other constructor; only the argument order differs.
     */
    public UploadStatusUpdater(GalleryAdapter galleryAdapter, GalleryImageViewHolder galleryImageViewHolder, AlbumSummary albumSummary, String text, int type) {
        this.type = type;
        this.adapter = galleryAdapter;
        this.holder = galleryImageViewHolder;
        this.item = albumSummary;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AlbumSummary info = this.item;
                SmartDeviceImageUploadStatus uploadStatus = info.getUploadStatus();
                // Stored on the holder together with the icon, so the holder keeps the status and
                // id it was last bound with.
                this.holder.baseUploadStatus = uploadStatus;
                this.holder.baseFileName = info.getId();
                GalleryImageViewHolder holder = this.holder;
                ImageView uploadStatusImageView = holder.uploadIcon;
                this.adapter.setUploadIcon(uploadStatusImageView, uploadStatus);
                String relativePath = info.getVoiceMemoPath();
                // 0 is View.VISIBLE and 8 is View.GONE, so when the voice memo file is missing the
                // rating icon is removed from layout rather than left as a blank gap.
                int jpgVisible = this.adapter.fileExists(relativePath) ? 0 : 8;
                this.holder.ratingIcon.setVisibility(jpgVisible);
                this.holder.captionText.setText(this.text);
                int nefVisible = info.isProtected() ? 0 : 8;
                this.holder.protectIcon.setVisibility(nefVisible);

                break;

            case 1:
                AlbumSummary info2 = this.item;
                SmartDeviceImageUploadStatus uploadStatus2 = info2.getUploadStatus();
                this.holder.baseUploadStatus = uploadStatus2;
                this.holder.baseFileName = info2.getId();
                GalleryImageViewHolder holder2 = this.holder;
                ImageView uploadStatusImageView2 = holder2.uploadIcon;
                this.adapter.setUploadIcon(uploadStatusImageView2, uploadStatus2);
                String relativePath2 = info2.getVoiceMemoPath();
                int jpgVisible2 = this.adapter.fileExists(relativePath2) ? 0 : 8;
                this.holder.ratingIcon.setVisibility(jpgVisible2);
                // Only SmartDeviceImageRawType.HLG shows rawIcon here; type 0 never touches
                // rawIcon, so there it keeps whatever visibility it had.
                int fVisible = info2.getRawType() == SmartDeviceImageRawType.HLG ? 0 : 8;
                this.holder.rawIcon.setVisibility(fVisible);
                int nefVisible2 = info2.isProtected() ? 0 : 8;
                this.holder.protectIcon.setVisibility(nefVisible2);
                this.holder.captionText.setText(this.text);

                break;

            case 2:
                GalleryAdapter uploader3 = this.adapter;
                GalleryImageViewHolder holderRef = this.holder;
                AlbumSummary albumSummaryRef = this.item;
                // Type 2 binds the caption unselected; the default branch passes true, so any type
                // other than 0, 1 or 2 binds it selected.
                boolean selectedState = false;
                String updatedAt = this.text;
                uploader3.bindCaption(holderRef, albumSummaryRef, selectedState, updatedAt);

                break;

            default:
                this.adapter.bindCaption(this.holder, this.item, true, this.text);

                break;
        }
    }
}
