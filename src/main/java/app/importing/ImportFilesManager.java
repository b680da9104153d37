/*
 * Coordinates importing files into app storage and reports problems and progress to a listener.
 * The constructor builds the storage, repository and use-case objects and registers a
 * DownloadEndCallback, so each finished download removes one entry from futures and fires an
 * event. canImport checks each file in turn: already imported, write permission, then free space.
 * It reports failures through notifyError, which stays silent once cancelled is set. cancelAll and
 * the callback share lock around futures, so cancelling and completion never change the list at
 * the same time.
 */
package app.importing;

import app.util.ImageMetadataReader;

import app.events.CameraSettingChange;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.belvelia.norvabex.NorvabexApplication;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;

import app.metadata.JunoManager;
import app.helper.PlatformHelper;
import storage.ImageStorageWriter;
import database.DatabaseProvider;
import app.backend.DelayedExecutor;

import app.backend.CameraServiceHolder;
import app.backend.CameraStatisticsStore;
import app.backend.ContextHolder;
import app.backend.DatabaseTransactionRunner;
import app.backend.DelegatingWrapper;
import app.backend.ImageAnalyzer;
import app.backend.ImageSessionHolder;
import app.backend.LazyHelperHolder;
import app.backend.ListenerNotifier;
import app.backend.ReceiveImageFactory;
import app.backend.ResourceHolder2;
import app.backend.SmartDeviceImageDetailReader;
import app.backend.SmartDeviceImageRepository;
import app.backend.SmartDeviceImageStore;
import app.backend.StorageSizeChecker;
import app.backend.StoreProvider;
import app.backend.TagLogger;
import app.backend.UploadSyncSupport;
import app.backend.UriPathUtils;
import app.backend.UriWritePermissionChecker;

public final class ImportFilesManager {
    public static final TagLogger log = new TagLogger(ImportFilesManager.class);
    public final NorvabexApplication application;
    public final DelayedExecutor dedupe;
    /**
     * Set by cancelAll or by a NO_ACCESS storage result; once true, notifyError sends nothing.
     */
    public boolean cancelled;
    public final ReceiveImageFactory useCases;
    public final SmartDeviceImageRepository summaryStore;
    /**
     * Queue of pending import tasks, guarded by lock; cancelAll cancels them and
     * DownloadEndCallback removes the head per finished download.
     */
    public final ArrayList futures;
    public final UriWritePermissionChecker writePermissionChecker;
    public final StorageSizeChecker storageSizeUseCase;
    public final DelegatingWrapper storageLayer;
    /**
     * Guards futures for both this class and DownloadEndCallback.
     */
    public final Object lock;
    public boolean stopped;
    public boolean finished;
    /**
     * Starts as a PlatformHelper and is public and non-final, so callers can replace it.
     */
    public ImportListener listener;
    public String pendingPath;
    public String pendingName;
    public boolean busy;


    public ImportFilesManager(NorvabexApplication norvabexApplication) {

        this.lock = new Object();
        this.futures = new ArrayList();
        this.cancelled = false;
        this.stopped = false;
        this.finished = false;
        this.busy = false;
        this.pendingPath = "";
        this.pendingName = "";
        JunoManager junoManager = JunoManager.instance;

        this.application = norvabexApplication;
        this.dedupe = new DelayedExecutor();
        StoreProvider storeProvider = new StoreProvider(norvabexApplication);
        ImageStorageWriter imageStorageWriter = new ImageStorageWriter(norvabexApplication, storeProvider);
        ContextHolder contextHolder = new ContextHolder(norvabexApplication);
        this.summaryStore = new SmartDeviceImageRepository();
        DatabaseTransactionRunner databaseTransactionRunner = new DatabaseTransactionRunner();
        new CameraStatisticsStore(norvabexApplication);
        SmartDeviceImageStore smartDeviceImageStore = new SmartDeviceImageStore(norvabexApplication, new UploadSyncSupport());

        writePermissionChecker = new UriWritePermissionChecker(norvabexApplication);
        storageLayer = new DelegatingWrapper(storeProvider);
        storageSizeUseCase = new StorageSizeChecker(imageStorageWriter);
        LazyHelperHolder lazyHelperHolder = new LazyHelperHolder();
        SmartDeviceImageDetailReader smartDeviceImageDetailReader = new SmartDeviceImageDetailReader(norvabexApplication, lazyHelperHolder);
        DatabaseProvider taskProvider = new DatabaseProvider();

        CameraServiceHolder cameraServiceHolder = new CameraServiceHolder();
        ListenerNotifier listenerNotifier = new ListenerNotifier(taskProvider);
        ImageAnalyzer imageAnalyzer = new ImageAnalyzer(norvabexApplication, smartDeviceImageDetailReader, cameraServiceHolder, taskProvider);
        ResourceHolder2 resourceHolder2 = new ResourceHolder2();
        ImageSessionHolder imageSessionHolder = new ImageSessionHolder(resourceHolder2);

        this.useCases = new ReceiveImageFactory(imageStorageWriter, contextHolder, this.summaryStore, smartDeviceImageStore, databaseTransactionRunner, listenerNotifier, imageAnalyzer, imageSessionHolder);


        // Kind 0 makes the callback treat this object as an ImportFilesManager.
        DownloadEndCallback downloadEndCallback = new DownloadEndCallback(0, this);
        PlatformHelper platformHelper = new PlatformHelper(3);
        this.listener = platformHelper;

        // Attached only after useCases exists, because the callback goes on its image repository.
        this.useCases.repository.addListener(downloadEndCallback);
    }

    // Reads the "_data" column of the first matching row, or null when nothing matches.
    public static String queryDataPath(NorvabexApplication context, Uri uri, String selection, String[] selectionArgs) {
        // Asks only for the "_data" column, which holds the file path.
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor or no rows both give null instead of a path.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws if the provider has no "_data" column.
            return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        } finally {
            // Runs on both return paths and on exceptions, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Resolves a document, content or file Uri to a file system path where possible.
    public static String getFilePath(NorvabexApplication context, Uri uri) {

        // Plain Uris: content Uris are looked up through "_data", file Uris give their path, and
        // any other scheme falls through to null.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme)) {
                return queryDataPath(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(scheme)) {
                return uri.getPath();
            }
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form volume:path. "primary:DCIM/a.jpg" becomes the external
            // storage directory plus "/DCIM/a.jpg", and "1234-5678:Pictures/x.jpg" becomes
            // "/storage/1234-5678/Pictures/x.jpg"; an id without a colon makes split[1] throw.
            String[] split = documentId.split(":");
            String str = split[0];
            if ("primary".equalsIgnoreCase(str)) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return new StringBuilder("/storage/").append(str).append("/").append(split[1]).toString();
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // Download document ids are parsed as a long, so a non-numeric id throws
            // NumberFormatException.
            return queryDataPath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media id such as "image:42" selects the row with _id 42 in the external files
            // table.
            return queryDataPath(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]});
        }
        return null;
    }

    // Returns FALSE when the file was already imported or the target storage cannot take it.
    public final Boolean canImport(Date date, Uri targetUri, String name, Long size, Uri sourceUri, Boolean flag) {
        SmartDeviceImageRepository smartDeviceImageRepository = this.summaryStore;
        boolean alreadyImported = false;
        // A pending record matching name, date, size and flag means the file was imported already;
        // a repository exception counts as no match.
        try {
            alreadyImported = !smartDeviceImageRepository.findPendingByTime(name, date, size, flag).isEmpty();
        } catch (RuntimeException e) {
        }
        if (alreadyImported) {
            log.getClass();
            return Boolean.FALSE;
        }
        try {
            // Compares the resolved source path with the file behind each unuploaded summary of
            // the same name. If getFilePath returns null, filePath.equals throws
            // NullPointerException, which the catch below absorbs, and the check passes.
            ArrayList unuploaded = smartDeviceImageRepository.findUnuploaded(name);
            if (!unuploaded.isEmpty()) {
                String filePath = getFilePath(this.application, sourceUri);
                Iterator it = unuploaded.iterator();
                while (it.hasNext()) {
                    if (filePath.equals(UriPathUtils.getFileFromMediaUri(this.application, ((SmartDeviceImageSummary) it.next()).uri).getAbsolutePath())) {
                        TagLogger tagLogger = log;
                        tagLogger.getClass();
                        return Boolean.FALSE;
                    }
                }
            }
        } catch (RuntimeException e) {
            log.getClass();
        }
        // The permission check runs before the size check, so a denied Uri never reaches
        // checkStorageSize.
        if (!this.writePermissionChecker.canWriteUri(targetUri)) {
            TagLogger tagLogger2 = log;
            tagLogger2.getClass();
            notifyError(ImportFilesListener.ErrorCode.WRITE_STORAGE_PERMISSION_DENIED);
            return Boolean.FALSE;
        }
        StorageSizeCheckUseCase.ResultCode resultCode = storageSizeUseCase.checkStorageSize(targetUri);
        switch (resultCode) {
            case NOT_ENOUGH_STORAGE: {
                TagLogger tagLogger3 = log;
                tagLogger3.getClass();
                notifyError(ImportFilesListener.ErrorCode.NOT_ENOUGH_STORAGE);
                return Boolean.FALSE;
            }
            case NOT_EXISTS: {
                TagLogger tagLogger4 = log;
                tagLogger4.getClass();
                notifyError(ImportFilesListener.ErrorCode.FAILED_SAVE_IMAGE);
                return Boolean.FALSE;
            }
            // The error is sent before cancelled is set, so it gets through, but every later
            // notifyError is suppressed.
            case NO_ACCESS: {
                TagLogger tagLogger5 = log;
                tagLogger5.getClass();
                notifyError(ImportFilesListener.ErrorCode.NO_ACCESS);
                this.cancelled = true;
                return Boolean.FALSE;
            }
            // Any other result code means the file may be imported.
            default:
                return Boolean.TRUE;
        }
    }

    public final void notifyError(ImportFilesListener.ErrorCode code) {
        // Errors are dropped after cancellation so a cancelled import reports nothing more.
        if (!this.cancelled) {
            this.listener.onError(new CameraSettingChange(code));
        }
    }

    public final void cancelAll() {
        // Set before taking the lock, so notifyError goes quiet even while another thread holds
        // it.
        this.cancelled = true;
        synchronized (this.lock) {
            ArrayList arrayList = this.futures;
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object obj = arrayList.get(index);
                index++;
                ((Future) obj).cancel(true);
            }
            // Emptying the list makes DownloadEndCallback return early for downloads that end
            // later.
            this.futures.clear();
        }
    }

    public final Date getFileDate(Uri uri) {
        // Current time is the fallback when the query throws.
        Date date = new Date(System.currentTimeMillis());
        try {
            // The "last_modified" value is passed to Date.setTime, which reads it as milliseconds
            // since the epoch.
            date.setTime(ImageMetadataReader.queryLong(this.application, uri, "last_modified"));
            return date;
        } catch (Exception e) {
            log.getClass();
            return date;
        }
    }
}
