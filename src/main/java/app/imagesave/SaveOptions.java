/*
 * Final-field bundle of options for saving a bitmap: width and height limits, compression format
 * and quality, target directory and file name, an overwrite flag, and a listener to notify.
 */
package app.imagesave;

import android.graphics.Bitmap;

import app.capture.ImageSaveListener;

public final class SaveOptions {
    public final Bitmap.CompressFormat format;
    public final String directory;
    public final String fileName;
    public final ImageSaveListener listener;
    public final int maxHeight;
    public final int maxWidth;
    public final boolean overwrite;
    public final int quality;

    /**
     * The parameter order differs from the field order: width comes before height, and format
     * comes before quality and the path parts.
     */
    public SaveOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality, String directory, String fileName, ImageSaveListener listener, boolean overwrite) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
        this.listener = listener;
        this.overwrite = overwrite;
    }
}
