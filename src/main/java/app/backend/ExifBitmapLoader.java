/*
 * Decodes an image file and returns a copy that is turned and mirrored to match its EXIF
 * orientation tag, so it displays upright. Null comes back when the file cannot be decoded.
 */
package app.backend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

public abstract class ExifBitmapLoader {

    public static Bitmap loadOrientedBitmap(String path) {
        Bitmap raw = BitmapFactory.decodeFile(path);
        if (raw == null) {
            return null;
        }
        // A missing tag reads as 1, the EXIF code for no transform. The 0 set in the catch matches
        // no case below. Either way the matrix stays the identity.
        int orientation;
        try {
            orientation = new androidx.exifinterface.media.ExifInterface(path).getAttributeInt("Orientation", 1);
        } catch (Exception e) {
            // unreadable EXIF data leaves the image as decoded
            orientation = 0;
        }

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // A turn of -90 degrees is the same as turning 270 degrees clockwise.
                matrix.postRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(-90);
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(90);
                matrix.postScale(1, -1);
                break;
        }

        // The whole source rectangle is transformed. The final true asks for filtering, which
        // smooths the resampled pixels when the matrix rotates or scales.
        return Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
    }
}
