package app.backend;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the entry of the file a store has found.
 */
public final class ImageDetailReaders {
    private ImageDetailReaders() {
    }

    public static final class EntryReader {
        private EntryReader() {
        }

        /**
         * Size and type come from the image's header, the capture date and orientation from its EXIF
         * (the file's modification time when it has no capture date). A file on disk has no store
         * id, so imageId stays 0; a header that does not decode leaves width and height at -1 and
         * mimeType null.
         */
        public static ImageDetailCaches.Entry read(ImageDetailCaches.Store store) {
            File file = store.file;
            ImageDetailCaches.Entry entry = new ImageDetailCaches.Entry();
            entry.fileName = file.getName();
            entry.filePath = file.getPath();
            entry.fileSize = file.length();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            entry.width = options.outWidth;
            entry.height = options.outHeight;
            entry.mimeType = options.outMimeType;
            entry.dateTaken = new Date(file.lastModified());
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                entry.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                String lens = exif.getAttribute("LensModel"); // ExifInterface.TAG_LENS_MODEL
                if (lens != null) {
                    entry.lensName = lens;
                }
                String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (taken != null) {
                    entry.dateTaken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken);
                }
            } catch (IOException | ParseException e) {
                // No readable EXIF: the modification time and an undefined orientation stand.
            }
            return entry;
        }
    }
}
