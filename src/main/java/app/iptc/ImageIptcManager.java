/*
 * Reads and writes IPTC metadata for images that a repository looks up by id. The constructor
 * starts the database layer and builds the shared collaborators. getIptc and saveIptc both fetch
 * the image summary, refuse video types, and work through the store held in storeHolder. Reading
 * resolves the image uri to a file path and reads the tags there. Saving copies the uri's content
 * into a temporary file in the pictures directory, writes the tags into that copy, copies it back
 * to the uri, and then deletes the temporary file in a finally block.
 */
package app.iptc;

import android.content.Context;
import android.net.Uri;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.backend.ContextHolder;
import app.backend.ContextHolder3;
import app.backend.DatabaseTransactionRunner;
import app.backend.DelegateHolder3;
import app.backend.DeviceHolder3;
import app.backend.ImageAnalyzer;
import app.backend.ImageCleanupManager;
import app.backend.LazyHelperHolder;
import app.backend.ListenerNotifier;
import app.backend.Logger2;
import app.backend.SessionBinding;
import app.backend.SmartDeviceImageDetailReader;
import app.backend.SmartDeviceImageRepository;
import app.backend.SmartDeviceImageStore;
import app.backend.StoreProvider;
import app.backend.UploadSyncSupport;
import app.backend.UriPathUtils;
import app.backend.WrappedHolder2;
import database.DatabaseProvider;
import storage.ImageStorageWriter;

public final class ImageIptcManager {

    public static final Logger2 LOG = new Logger2(ImageIptcManager.class);
    /**
     * One repository instance is shared by deviceHolder, cleanupManager and sessionBinding, as
     * well as being used directly for the summary lookups in both IPTC methods.
     */
    public final SmartDeviceImageRepository imageRepository;
    public final DeviceHolder3 deviceHolder;
    public final DelegateHolder3 delegateHolder;
    /**
     * The wrapped store is the object that both IPTC methods use for path resolution, reading,
     * writing and copying back.
     */
    public final WrappedHolder2 storeHolder;
    public final ImageStorageWriter imageStorageWriter;
    public final ContextHolder3 contextHolder3;
    public final ListenerNotifier listenerNotifier;
    public final ImageAnalyzer imageAnalyzer;
    public final ImageCleanupManager cleanupManager;
    public final SessionBinding sessionBinding;

    /**
     * Building the manager initialises the database layer, so it needs a valid Context and should
     * be constructed before any repository query runs.
     */
    public ImageIptcManager(Context context) {
        // DBFlow requires FlowManager.init before any database access, so this call comes ahead of
        // creating the repository and the other collaborators.
        FlowManager.init(new FlowConfig.Builder(context).build());
        LazyHelperHolder lazyHelperHolder = new LazyHelperHolder();
        UploadSyncSupport uploadSyncSupport = new UploadSyncSupport();
        this.imageRepository = new SmartDeviceImageRepository();
        SmartDeviceImageDetailReader detailReader = new SmartDeviceImageDetailReader(context, lazyHelperHolder);
        SmartDeviceImageStore imageStore = new SmartDeviceImageStore(context, uploadSyncSupport);
        ContextHolder contextHolder = new ContextHolder(context);
        StoreProvider storeProvider = new StoreProvider(context);
        this.imageStorageWriter = new ImageStorageWriter(context, storeProvider);
        DatabaseTransactionRunner databaseTransactionRunner = new DatabaseTransactionRunner();
        this.deviceHolder = new DeviceHolder3(this.imageRepository);
        this.delegateHolder = new DelegateHolder3(detailReader);
        this.storeHolder = new WrappedHolder2(imageStore);
        this.contextHolder3 = new ContextHolder3(context);
        DatabaseProvider sourceHolder = new DatabaseProvider();
        this.listenerNotifier = new ListenerNotifier(sourceHolder);
        this.imageAnalyzer = new ImageAnalyzer(context);
        // The cleanup manager and sessionBinding get the same DatabaseTransactionRunner, and the
        // cleanup manager also gets the same writer and repository as the fields.
        this.cleanupManager = new ImageCleanupManager(contextHolder, this.imageStorageWriter, this.imageRepository, databaseTransactionRunner, context);
        this.sessionBinding = new SessionBinding(this.imageRepository, databaseTransactionRunner);
    }

    public final SmartDeviceImageIptc getIptc(long id) {

        String path = null;

        // The summary supplies both the media type that decides whether the image is supported and
        // the uri that gets resolved to a file.
        SmartDeviceImageSummary result = this.imageRepository.findSummaryById(id);
        // An unknown id yields a non-null IPTC object, while videos and unresolvable files yield
        // null, so callers must handle both outcomes.
        if (result == null) {
            return new SmartDeviceImageIptc("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        }

        SmartDeviceImageStore imageStore = this.storeHolder.wrapped;
        SmartDeviceImageType movType = SmartDeviceImageType.MOV;
        SmartDeviceImageType imageType = result.imageType;
        // MOV, MP4 and OTHER_VIDEO are turned away before any file access.
        if (imageType == movType || imageType == SmartDeviceImageType.MP4 || imageType == SmartDeviceImageType.OTHER_VIDEO) {
            SmartDeviceImageStore.LOG.getClass();
            return null;
        }
        Uri uri = result.uri;
        // The uri is turned into a File through the store's context, and path stays null when no
        // file can be resolved.
        File file = UriPathUtils.getFileFromMediaUri(imageStore.context, uri);
        if (file == null) {
            SmartDeviceImageStore.LOG.getClass();
        } else {
            path = file.getPath();
        }
        if (path == null) {
            return null;
        }
        // Reading needs a real file path rather than a content uri, which is why the resolution
        // step comes first.
        return imageStore.readIptc(path);
    }

    /**
     * Returns null for video types, FALSE when a step fails (an exception included), and TRUE once
     * the tagged copy is back at the uri.
     */
    public final Boolean saveIptc(long id, SmartDeviceImageIptc iptc, String text) {

        SmartDeviceImageSummary result = this.imageRepository.findSummaryById(id);
        // Unlike video types, which give null, an unknown id gives FALSE.
        if (result == null) {
            return Boolean.FALSE;
        }
        SmartDeviceImageStore imageStore = this.storeHolder.wrapped;

        boolean copied = false;

        boolean copiedBack;
        String tempPath;
        SmartDeviceImageType type = result.imageType;
        Uri uri = result.uri;
        SmartDeviceImageType movType = SmartDeviceImageType.MOV;
        if (type == movType || type == SmartDeviceImageType.MP4 || type == SmartDeviceImageType.OTHER_VIDEO) {
            SmartDeviceImageStore.LOG.getClass();
            return null;
        }

        // The image is copied to a temporary file, tagged there and then copied back to its uri
        String appStorageDirectoryPath;

        appStorageDirectoryPath = imageStore.getPicturesDirectoryPath();

        // Without a pictures directory there is nowhere to put the temporary copy, so the method
        // stops before any stream is opened.
        if (appStorageDirectoryPath == null) {
            return Boolean.FALSE;
        }

        try {
            SmartDeviceImageType imageType = result.imageType;
            // The temporary name keeps the type's extension, for example directory /p with millis
            // 12345 gives /p/dummy_12345.JPG for STILL_JPEG or /p/dummy_12345.NEF for RAW, and
            // from here on the variable holds this full path that the finally block deletes.
            if (imageType == SmartDeviceImageType.STILL_JPEG) {
                appStorageDirectoryPath = appStorageDirectoryPath+"/dummy_"+System.currentTimeMillis()+".JPG";
            }
            else if(imageType == SmartDeviceImageType.RAW) {
                appStorageDirectoryPath = appStorageDirectoryPath+"/dummy_"+System.currentTimeMillis()+".NEF";
            }
            else { // other image types are not supported
                imageType.name();
                SmartDeviceImageStore.LOG.getClass();
                return Boolean.FALSE;
            }

            SmartDeviceImageStore.LOG.getClass();

            // The output stream lives in a field on the shared store, so it is cleared before the
            // copy and again after both streams close.
            imageStore.outputStream = null;
            InputStream openInputStream = imageStore.context.getContentResolver().openInputStream(uri);
            File file2 = new File(appStorageDirectoryPath);

            // When the resolver gives no stream, copied stays false and the method returns false.
            if (openInputStream != null) {
                imageStore.outputStream = new FileOutputStream(file2);
                // The copy moves up to 24576 bytes per read and stops when read returns a negative
                // count at end of stream.
                byte[] buffer = new byte[24576];
                while (true) {
                    int read = openInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    imageStore.outputStream.write(buffer, 0, read);
                }
                openInputStream.close();
                imageStore.outputStream.close();
                imageStore.outputStream = null;
                copied = true;
            }
            if (!copied) {
                return false;
            }

            // The tags are written into the temporary copy, so a failure here leaves the original
            // content at the uri untouched.
            if (!imageStore.writeIptc(appStorageDirectoryPath, iptc, text)) {
                return Boolean.FALSE;
            }

            // An interrupt during this pause lands in the InterruptedException handler and gives
            // FALSE.
            Thread.sleep(30L);

            tempPath = appStorageDirectoryPath;
            // Only a successful copy back to the original uri lets the method reach TRUE.
            copiedBack = imageStore.copyFileToUri(tempPath, uri);
            if (!copiedBack) {
                return Boolean.FALSE;
            }
        } catch (FileNotFoundException e) {
            SmartDeviceImageStore.LOG.getClass();
            return Boolean.FALSE;
        } catch (IOException e2) {
            SmartDeviceImageStore.LOG.getClass();
            return Boolean.FALSE;
        } catch (InterruptedException e3) {
            SmartDeviceImageStore.LOG.getClass();
            return Boolean.FALSE;
        } finally {
            // This runs on every return inside the try, whether it succeeded, failed or threw, so
            // each temporary copy is removed once the attempt is over.
            File tempFile = new File(appStorageDirectoryPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        // TRUE is reached only after the copy, the tag write and the copy back have all succeeded.
        return Boolean.TRUE;

    }
}
