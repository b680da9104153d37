/*
 * Imports one file from a content URI into the image store and reports the outcome. call() takes
 * the shared PrioritizedCallable.LOCK, sets the receiver's store destination to sourceUri, then
 * runs importImage while still holding the lock. importImage checks targetUri, the count of
 * non-deleted images, and the display name and size read from the content resolver, then picks a
 * CameraImageType from the extension and has requestFactory build a writer. copyStream reads the
 * bytes of targetUri into that writer and then writes metadata, and the writer's source is closed
 * on every path out of that step. Each handled failure is sent to listener as a ReceiveErrorCode
 * and yields false.
 */
package app.imagereceive;

import app.util.ImageMetadataReader;

import app.dispatch2.TaggedDispatcher;


import app.importing.ImportFilesManager;

import app.iptc.ImageIptcManager;

import app.task.ImportTask;

import android.net.Uri;

import com.belvelia.norvabex.NorvabexApplication;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Date;

import app.backend.PrioritizedCallable;
import app.backend.SmartDeviceImageRepository;
import app.backend.SmartDeviceImageStore;
import app.backend.UploadSyncSupport;
import app.backend.ImageCountQuery;
import app.backend.Tag;
import app.backend.UriPathUtils;
import app.backend.DelegatingWrapper;
import app.backend.TagLogger;
import app.backend.ReceiveImageFactory;
import app.backend.ImageMetadataWriter;

public final class ReceiveImageTask extends ImportTask {
    public static final TagLogger logger = new TagLogger(ReceiveImageTask.class);
    public final NorvabexApplication application;
    public final Tag receiver;
    public final TaggedDispatcher listener;
    public final SmartDeviceImageIptc iptc;
    /**
     * Passed to the store's setDestination in call() and to createReceiveImage; this class never
     * opens it for reading.
     */
    public final Uri sourceUri;
    /**
     * Read side of the copy: importImage queries its _display_name and _size, and copyStream opens
     * it for input.
     */
    public final Uri targetUri;
    public final Date dateTaken;
    /**
     * When true, the import goes ahead even if 999 or more non-deleted images exist.
     */
    public final boolean ignoreLimit;
    public final boolean keepMetadata;
    public final String groupName;
    public final String tag;
    public final ReceiveImageFactory requestFactory;
    public final ImageIptcManager imageStore;

    public ReceiveImageTask(NorvabexApplication application, Tag receiver, ReceiveImageFactory requestFactory, SmartDeviceImageIptc iptc, Uri sourceUri, Uri targetUri, Date dateTaken, boolean ignoreLimit, boolean keepMetadata, String groupName, String tag, TaggedDispatcher listener) {
        this.application = application;
        this.receiver = receiver;
        this.listener = listener;
        this.iptc = iptc;
        this.sourceUri = sourceUri;
        this.targetUri = targetUri;
        this.dateTaken = dateTaken;
        this.ignoreLimit = ignoreLimit;
        this.keepMetadata = keepMetadata;
        this.groupName = groupName;
        this.tag = tag;
        this.requestFactory = requestFactory;
        Object sharedStore = SmartDeviceImageStore.LOG;
        new UploadSyncSupport();
        this.imageStore = new ImageIptcManager(application);
    }

    @Override
    public final Object call() {
        // The lock is held across both the destination change and the whole import, so other code
        // synchronized on the same object waits until this import returns.
        synchronized (PrioritizedCallable.LOCK) {
            ((DelegatingWrapper) this.receiver).inner.store.setDestination(this.sourceUri);
            return importImage();
        }
    }

    // Copies the image at targetUri into the store; failures are reported to the listener.
    public final Boolean importImage() {
        Uri targetUri = this.targetUri;
        TagLogger tagLogger = logger;
        // Shared false result for every failure branch; only a completed copy returns TRUE.
        Boolean failure = Boolean.FALSE;
        // A null targetUri or an empty path skips all checks and falls through to the
        // FAILED_SAVE_IMAGE report at the end.
        if (targetUri != null && !targetUri.getPath().isEmpty()) {
            SmartDeviceImageConditions smartDeviceImageConditions = new SmartDeviceImageConditions(SortOrder.DESC);
            // Restricts the count to images whose isNotDeleted flag is set.
            smartDeviceImageConditions.isNotDeleted = true;
            SmartDeviceImageRepository repository = this.imageStore.imageRepository;
            // Limit check: a count of 998 passes, while 999 or more reports IMPORT_LIMIT unless
            // ignoreLimit is set.
            if (ImageCountQuery.count(smartDeviceImageConditions) < 999 || this.ignoreLimit) {
                NorvabexApplication norvabexApplication = this.application;
                Uri uri = this.targetUri;
                // The display name is split for the extension and handed to the factory; without
                // it the import stops with FAILED_SAVE_IMAGE.
                String displayName = ImageMetadataReader.queryString(norvabexApplication, uri, "_display_name");
                if (displayName == null) {
                    tagLogger.getClass();
                    this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE);
                } else {
                    Long size = Long.valueOf(ImageMetadataReader.queryLong(norvabexApplication, uri, "_size"));
                    // A size of zero is rejected as FAILED_SAVE_IMAGE before any writer is
                    // created; a nonzero size is passed on to createReceiveImage.
                    if (size.longValue() == 0) {
                        tagLogger.getClass();
                        this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE);
                    } else {
                        TagLogger pathLogger = UriPathUtils.LOG;
                        // Split the file name into base name and extension.
                        int lastIndexOf = displayName.lastIndexOf(".");
                        String[] nameParts;
                        // Splits at the last dot: "IMG_0001.NEF" gives base "IMG_0001" and
                        // extension "NEF", and "a.b.mp4" gives "a.b" and "mp4"; a name with no dot
                        // gets an empty extension.
                        if (lastIndexOf != -1) {
                            nameParts = new String[]{displayName.substring(0, lastIndexOf), displayName.substring(lastIndexOf + 1)};
                        } else {
                            nameParts = new String[]{displayName, ""};
                        }
                        // The match ignores case, so "clip.mov" maps to MOV; an empty extension or
                        // any other one, such as "png", falls back to STILL_JPEG.
                        CameraImageType cameraImageType = nameParts[1].toUpperCase().equals("NEF") ? CameraImageType.RAW : nameParts[1].toUpperCase().equals("MOV") ? CameraImageType.MOV : nameParts[1].toUpperCase().equals("MP4") ? CameraImageType.MP4 : CameraImageType.STILL_JPEG;
                        try {
                            // The writer is always requested at original size; its source must be
                            // closed below whether or not the copy succeeds.
                            ImageMetadataWriter createReceiveImage = this.requestFactory.createReceiveImage(displayName, cameraImageType, CameraReceiveImageSize.IMAGE_ORIGINAL, this.dateTaken, this.iptc, size, this.sourceUri, this.keepMetadata, this.groupName, this.tag);
                            try {
                                Boolean result;
                                // False here means nothing was thrown but the copy or the metadata
                                // write did not finish, so it is reported as FAILED_SAVE_IMAGE.
                                if (copyStream(this.targetUri, createReceiveImage)) {
                                    tagLogger.getClass();
                                    ImportFilesManager.log.getClass();
                                    result = Boolean.TRUE;
                                } else {
                                    this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE);
                                    result = failure;
                                }
                                // Closed before returning on the normal path; the catch below
                                // handles the throwing path.
                                createReceiveImage.source.close();
                                return result;
                            } catch (Throwable e) {
                                try {
                                    createReceiveImage.source.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                                throw e;
                            }
                        } catch (InterruptedException e) {
                            tagLogger.getClass();
                            this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL);
                        } catch (InterruptedIOException e) {
                            tagLogger.getClass();
                            this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL);
                        } catch (SecurityException e) {
                            tagLogger.getClass();
                            this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_ACCESS);
                        } catch (IOException e) {
                            tagLogger.getClass();
                            this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE);
                        } catch (Exception e) {
                            tagLogger.getClass();
                            this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                        }
                    }
                }
            } else {
                this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.IMPORT_LIMIT);
            }
            // Reached after any failure reported inside the limit, name and size checks, so the
            // caller gets false.
            return failure;
        }
        tagLogger.getClass();
        this.listener.onImportFailed(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE);
        return failure;
    }

    /**
     * Returns false on a null stream, on a read or write failure, on running out of memory, or
     * when metadata writing fails. An interrupted read or write throws InterruptedException.
     * The input stream is closed on every path.
     */
    public final boolean copyStream(Uri uri, ImageMetadataWriter imageMetadataWriter) throws InterruptedException {
        TagLogger tagLogger = logger;
        // Reads in chunks of up to 1024 bytes.
        byte[] buffer = new byte[1024];
        try {
            // A missing file throws FileNotFoundException here, and the outer handler turns it
            // into false.
            InputStream openInputStream = this.application.getContentResolver().openInputStream(uri);
            try {
                if (openInputStream == null) {
                    tagLogger.getClass();
                    if (openInputStream != null) {
                        openInputStream.close();
                    }
                    return false;
                }
                while (true) {
                    int read = openInputStream.read(buffer);
                    if (read != -1) {
                        // Copying only the bytes just read into a fresh array keeps stale bytes
                        // out of the output when the last read is short, for example 300 bytes
                        // after a full 1024.
                        byte[] chunk = new byte[read];
                        System.arraycopy(buffer, 0, chunk, 0, read);
                        imageMetadataWriter.source.stream.write(chunk);
                    } else if (!imageMetadataWriter.writeMetadata()) {
                        tagLogger.getClass();
                        openInputStream.close();
                        return false;
                    } else {
                        openInputStream.close();
                        return true;
                    }
                }
            } catch (Throwable e) {
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                }
                throw e;
            }
        } catch (FileNotFoundException e) {
            tagLogger.getClass();
            return false;
        } catch (InterruptedIOException e) {
            tagLogger.getClass();
            // Rethrown as InterruptedException with the original as its cause, so importImage
            // reports CANCEL instead of a save failure.
            throw (InterruptedException) new InterruptedException(e.getMessage()).initCause(e);
        } catch (IOException e) {
            tagLogger.getClass();
            return false;
        } catch (OutOfMemoryError e) {
            tagLogger.getClass();
            return false;
        }
    }
}
