/*
 * Reads and writes IPTC metadata on image files and imports an image by rewriting its content with
 * new IPTC. importImage copies the content behind a URI into a timestamped temporary file in the
 * app's external pictures directory. It then writes IPTC into that file through writeIptc, copies
 * the file back over the same URI with copyFileToUri, and deletes the temporary file whatever the
 * outcome. readIptc and writeIptc both go through the repository's ParserLock, and importImage and
 * copyFileToUri share the outputStream field.
 */
package app.backend;

import android.app.RecoverableSecurityException;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import iptc.IptcData;
import iptc.ParserLock;
import app.metadata.MetadataHelper;
import app.metadata.XmpMetadataHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class SmartDeviceImageStore {

    public static final TagLogger LOG = new TagLogger(SmartDeviceImageStore.class);

    /**
     * 24 * 1024 = 24576 bytes are moved per loop pass in both copy loops.
     */
    private static final int BUFFER_SIZE = 24 * 1024;

    public final Context context;

    public final UploadSyncSupport repository;

    /**
     * Both copy methods set this field and then close it and reset it to null, so each copy starts
     * with the field cleared.
     */
    public OutputStream outputStream = null;

    public SmartDeviceImageStore(final Context context, final UploadSyncSupport repository) {
        this.context = context;
        this.repository = repository;
    }

    public final SmartDeviceImageIptc readIptc(String filePath) {
        final ParserLock parserLock = repository.parserLock;
        IptcData iptcData;
        // Only one thread at a time uses the shared parser: open, load, read and close all happen
        // under this lock, so another caller cannot load different tags in between.
        synchronized (parserLock) {
            if (parserLock.parser.open()) {
                if (parserLock.parser.loadTags(filePath)) {
                    // Fall back to MetadataHelper when the handler fails or reads empty data
                    XmpMetadataHandler handler = new XmpMetadataHandler();
                    if (handler.loadImageXmp(parserLock.parser)) {
                        iptcData = handler.extractFields();
                        if (XmpMetadataHandler.isAllEmpty(iptcData)) {
                            iptcData = MetadataHelper.readIptcInfo(parserLock.parser);
                        }
                    } else {
                        iptcData = MetadataHelper.readIptcInfo(parserLock.parser);
                    }
                } else {
                    iptcData = null;
                }
                // The parser is closed only on the path where open succeeded, after either read
                // attempt and before the lock is released.
                parserLock.parser.close();
            } else {
                iptcData = null;
            }
        }
        // A failed open, a failed load and a null result from a reader all end here, with an error
        // log and a null return.
        if (iptcData == null) {
            UploadSyncSupport.logger.e("Failed to read IPTC.");
            return null;
        }

        // Fields go into the constructor in its parameter order; the second argument is not taken
        // from the parsed data.
        return new SmartDeviceImageIptc(
            iptcData.creator,
            "",
            iptcData.date,
            iptcData.jobId,
            iptcData.title,
            iptcData.headline,
            iptcData.city,
            iptcData.description,
            iptcData.creatorsJobTitle,
            iptcData.credit,
            iptcData.keywords,
            iptcData.supplementalCategories,
            iptcData.descriptionWriter,
            iptcData.instructions,
            iptcData.source,
            iptcData.category,
            iptcData.country,
            iptcData.provinceOrState,
            iptcData.event
        );
    }

    /**
     * Copies the fields by name into the parser's DTO; the preset name is not written. An encoding failure gives false
     * rather than an exception.
     */
    public final Boolean writeIptc(String filePath, SmartDeviceImageIptc iptc, String dateTime) {
        // Backend IPTC DTO -> parser IPTC DTO

        final IptcData sourceIptcData = new IptcData();

        sourceIptcData.creator = iptc.creator;
        sourceIptcData.date = iptc.date;
        sourceIptcData.jobId = iptc.jobID;
        sourceIptcData.title = iptc.title;
        sourceIptcData.headline = iptc.headline;
        sourceIptcData.city = iptc.city;
        sourceIptcData.description = iptc.description;
        sourceIptcData.creatorsJobTitle = iptc.creatorsJobTitle;
        sourceIptcData.credit = iptc.credit;
        sourceIptcData.keywords = iptc.keywords;
        sourceIptcData.supplementalCategories = iptc.supplementalCategories;
        sourceIptcData.descriptionWriter = iptc.descriptionWriter;
        sourceIptcData.instructions = iptc.instructions;
        sourceIptcData.source = iptc.source;
        sourceIptcData.category = iptc.category;
        sourceIptcData.country = iptc.country;
        sourceIptcData.provinceOrState = iptc.provinceOrState;
        sourceIptcData.event = iptc.event;

        try {
            // ParserLock.writeIptc performs the write, and its result is returned as is; only
            // UnsupportedEncodingException is caught here, so other exceptions reach the caller.
            return repository.parserLock.writeIptc(filePath, sourceIptcData, dateTime);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null URI or an empty path, false when any step fails, and true only when
     * copying in, writing IPTC and copying back all succeed.
     */
    public final Boolean importImage(Uri imageUri, SmartDeviceImageIptc iptc, SmartDeviceImageType type, String dateTime) {
        if (imageUri == null || imageUri.getPath().isEmpty()) {
            return null;
        }
        String dummyPath = null; //temporary dummy file path to copy image
        Boolean result = false;
        String picPath = getPicturesDirectoryPath();

        // Without an external pictures directory there is nowhere to put the temporary file, so
        // the import gives false.
        if(picPath == null)
            return result;

        try {
            // Add file extension
            if (type == SmartDeviceImageType.STILL_JPEG) {
                // Names look like <pictures dir>/dummy_<millis>.JPG for STILL_JPEG or .NEF for
                // RAW; any other type is logged and gives false before a file is created.
                dummyPath = picPath + "/dummy_" + System.currentTimeMillis() + ".JPG";
            } else if (type == SmartDeviceImageType.RAW) {
                dummyPath = picPath + "/dummy_" + System.currentTimeMillis() + ".NEF";
            } else {
                LOG.e("Unsupported file type. " + type.name());
                return result;
            }

            LOG.d("* Writing IPTC");
            outputStream = null;
            // A null stream from the resolver means nothing is copied, copied stays false and the
            // result is false.
            InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
            File dummyFile = new File(dummyPath);
            boolean copied = false;
            if (inputStream != null) {
                try {
                    outputStream = new FileOutputStream(dummyFile);
                    byte[] data = new byte[BUFFER_SIZE];

                    int len;
                    // read returns -1 at end of stream, so the loop stops there; each pass writes
                    // only the len bytes actually read, which can be fewer than 24576.
                    while ((len = inputStream.read(data)) >= 0) {
                        outputStream.write(data, 0, len);
                    }
                } finally {
                    // The nested finally closes the output even if closing the input throws, and
                    // the field is reset after the close.
                    try {
                        inputStream.close();
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                            outputStream = null;
                        }
                    }
                }
                copied = true;
            }

            // Write IPTC, then copy image to Gallery uri
            if (copied && writeIptc(dummyPath, iptc, dateTime) && copyFileToUri(dummyPath, imageUri)) {
                // Reached only if all three steps succeed; && stops at the first false, so IPTC is
                // not written after a failed copy and the URI is not overwritten after a failed
                // IPTC write.
                result = true;
            }

        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get its own message.
            LOG.e("File not found.");
        } catch (IOException e) {
            LOG.e("Failed to copy image.");
        } finally {
            // Runs on success, failure and exception alike, so the temporary file is removed;
            // dummyPath is still null only when the method left before naming the file.
            if (dummyPath != null) {
                File dummyFile = new File(dummyPath);
                if (dummyFile.exists())
                    dummyFile.delete();
            }
        }

        return result;
    }

    public final String getPicturesDirectoryPath() {
        // getExternalFilesDir returns an app-specific directory, or null when shared storage is
        // not available, which is why null is checked before use.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir== null) {
            LOG.e("Failed to get local storage directory.");
            return null;
        }
        // mkdirs creates the directory when needed; its result is ignored, so an existing
        // directory and a failed creation both go on to return the path.
        dir.mkdirs();
        LOG.d("Picture directory is "+ dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    /**
     * Replaces the content behind imageUri with the bytes of the file at dummyPath; returns false
     * if no output stream opens and true after a full copy, and lets IOExceptions reach the
     * caller.
     */
    public final Boolean copyFileToUri(String dummyPath, Uri imageUri) throws IOException {
        outputStream = null;
        // Mode "wt" opens for writing and truncates, so the old content is replaced rather than
        // partly overwritten. RecoverableSecurityException exists only from API 29, which is why
        // it is caught only in the Q-and-later branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            outputStream = context.getContentResolver().openOutputStream(imageUri, "wt");
        } else {
            try {
                outputStream = context.getContentResolver().openOutputStream(imageUri, "wt");

            } catch (RecoverableSecurityException securityException) {
                LOG.d("Recoverable error (Scoped Storage). Requires user's operation.");

                // Retry through the document URI of the media item
                Uri documentUri = MediaStore.getDocumentUri(context, imageUri);
                // The retry opens the item's document URI in the same mode; an exception from this
                // retry is not caught and reaches the caller.
                outputStream = context.getContentResolver().openOutputStream(documentUri, "wt");
            }
        }
        // openOutputStream can return null; that gives false and leaves the temporary file
        // untouched.
        if (outputStream == null)
            return false;

        File dummyFile = new File(dummyPath);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(dummyFile);
            byte[] data = new byte[BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(data)) >= 0) {
                outputStream.write(data, 0, len);
            }
        } finally {
            // The input is closed first, and the output is closed in the inner finally even if
            // that fails; the field is then reset to null.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                outputStream.close();
                outputStream = null;
            }
        }
        return true;
    }
}
