/*
 * Turns a file arriving from the camera into an ImageImportJob. It derives the device-side size
 * and type from the camera type and receive size, and renames a WAV voice memo after its matching
 * saved image. It then builds a SmartDeviceImageRecord2 for the file and opens the write stream
 * through ImageStorageWriter.openForWrite. The ten collaborators are stored once and passed
 * unchanged to every job, so the factory holds no per-transfer state. An unmapped camera type ends
 * in CameraException, and a target that cannot be opened surfaces as FileNotFoundException.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import storage.ImageStorageWriter;

public final class ImageTransferFactory {
    /**
     * Maps six camera types to the device type of the same name. createImageTransfer rejects any
     * other type with CameraException, but only after size and name are already worked out.
     */
    public static final HashMap<CameraImageType, SmartDeviceImageType> CAMERA_TO_SMART_DEVICE_TYPES = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraImageType.STILL_JPEG, SmartDeviceImageType.STILL_JPEG), MapUtils.newEntry(CameraImageType.MOV, SmartDeviceImageType.MOV), MapUtils.newEntry(CameraImageType.MP4, SmartDeviceImageType.MP4), MapUtils.newEntry(CameraImageType.OTHER_VIDEO, SmartDeviceImageType.OTHER_VIDEO), MapUtils.newEntry(CameraImageType.WAV, SmartDeviceImageType.WAV), MapUtils.newEntry(CameraImageType.RAW, SmartDeviceImageType.RAW)));
    /**
     * Covers still-image sizes only; any receive size not listed here, null included, falls back
     * to IMAGE_ORIGINAL in createImageTransfer.
     */
    public static final HashMap<CameraReceiveImageSize, SmartDeviceImageSize> CAMERA_TO_SMART_DEVICE_SIZES = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraReceiveImageSize.IMAGE_2MP, SmartDeviceImageSize.IMAGE_2MP), MapUtils.newEntry(CameraReceiveImageSize.IMAGE_ORIGINAL, SmartDeviceImageSize.IMAGE_ORIGINAL)));
    public static final TagLogger LOG;
    public final ImageStorageWriter cameraConnection;
    public final ContextHolder fileStore;
    public final SmartDeviceImageRepository dateProvider;
    public final DatabaseTransactionRunner uploadQueue;
    public final SmartDeviceImageStore fileNameResolver;
    public final CompletionNotifier sessionStore;
    public final RemoteSessionContext imageSettings;
    public final ListenerNotifier iptcProvider;
    public final ImageAnalyzer sizeResolver;
    public final ImageSessionHolder transferScheduler;

    static {
        // The auto-transfer size mapping is built but not kept.
        MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraImageAutoTransferImageSize.IMAGE_2MP, SmartDeviceImageSize.IMAGE_2MP), MapUtils.newEntry(CameraImageAutoTransferImageSize.IMAGE_ORIGINAL, SmartDeviceImageSize.IMAGE_ORIGINAL)));
        LOG = new TagLogger(ImageTransferFactory.class);
    }

    /**
     * When editing createImageTransfer, match collaborators by type: the job takes
     * fileNameResolver after imageSettings, not in the order the constructor stores them.
     */
    public ImageTransferFactory(ImageStorageWriter imageStorageWriter, ContextHolder contextHolder, SmartDeviceImageRepository smartDeviceImageRepository, DatabaseTransactionRunner databaseTransactionRunner, SmartDeviceImageStore smartDeviceImageStore, CompletionNotifier completionNotifier, RemoteSessionContext remoteSessionContext, ListenerNotifier databaseHolder, ImageAnalyzer imageAnalyzer, ImageSessionHolder imageSessionHolder) {
        this.cameraConnection = imageStorageWriter;
        this.fileStore = contextHolder;
        this.dateProvider = smartDeviceImageRepository;
        this.uploadQueue = databaseTransactionRunner;
        this.fileNameResolver = smartDeviceImageStore;
        this.sessionStore = completionNotifier;
        this.imageSettings = remoteSessionContext;
        this.iptcProvider = databaseHolder;
        this.sizeResolver = imageAnalyzer;
        this.transferScheduler = imageSessionHolder;
    }

    public final ImageImportJob createImageTransfer(String str, CameraImageType cameraImageType, CameraReceiveImageSize cameraReceiveImageSize, Date date, SmartDeviceImageIptc smartDeviceImageIptc, Long l, Uri uri, ArrayList arrayList, Boolean bool, Boolean bool2, String str2, String str3) throws FileNotFoundException {
        SmartDeviceImageSize smartDeviceImageSize;
        SmartDeviceImageRecord smartDeviceImageRecord;
        String str4;
        // Movie types get VIDEO whatever receive size was passed; cameraImageType must be
        // non-null, since equals is called on it.
        if (cameraImageType.equals(CameraImageType.MOV) || cameraImageType.equals(CameraImageType.MP4) || cameraImageType.equals(CameraImageType.OTHER_VIDEO)) {
            smartDeviceImageSize = SmartDeviceImageSize.VIDEO;
        } else {
            // Example: IMAGE_2MP gives IMAGE_2MP, and an unlisted size gives IMAGE_ORIGINAL.
            smartDeviceImageSize = CAMERA_TO_SMART_DEVICE_SIZES.containsKey(cameraReceiveImageSize) ? CAMERA_TO_SMART_DEVICE_SIZES.get(cameraReceiveImageSize) : SmartDeviceImageSize.IMAGE_ORIGINAL;
        }
        SmartDeviceImageSize smartDeviceImageSize2 = smartDeviceImageSize;
        if (CameraImageType.WAV == cameraImageType) {
            // A voice memo takes the name of the latest saved image with the same base name.
            String uri2 = uri.toString();
            ArrayList arrayList2 = new ArrayList();
            // LIKE treats each underscore as any single character, so DSC_0001.WAV becomes the
            // pattern DSC_0001.___% and matches DSC_0001.JPG or DSC_0001.NEF. Only an upper-case
            // .WAV is replaced, so a lower-case extension keeps the whole name as the prefix.
            arrayList2.add(ImageRecordProperties2.FILE_NAME.like(str.replace(".WAV", ".___") + "%"));
            // Only records saved to the same Uri count, and uri must be non-null on this path; the
            // next condition also drops soft-deleted rows.
            arrayList2.add(ImageRecordProperties2.SAVE_URI.eq(uri2));
            arrayList2.add(ImageRecordProperties2.DELETED_AT.isNull());
            // The false flag sorts TRANSFERRED_AT descending, so index 0 below is the most
            // recently transferred match.
            List<SmartDeviceImageRecord> queryList = SQLite.select().from(SmartDeviceImageRecord.class).where((SQLCondition[]) arrayList2.toArray(new SQLCondition[arrayList2.size()])).orderBy(ImageRecordProperties2.TRANSFERRED_AT, false).queryList();
            if (queryList == null || queryList.isEmpty()) {
                smartDeviceImageRecord = null;
            } else {
                smartDeviceImageRecord = queryList.get(0);
            }
            if (smartDeviceImageRecord != null) {
                // The record's checksum field is read as a file name here. Only a .JPG or .NEF
                // ending is swapped, so DSC_0001.NEF becomes DSC_0001.WAV; any other ending keeps
                // the incoming name.
                if (smartDeviceImageRecord.checksum.endsWith(".JPG")) {
                    str4 = smartDeviceImageRecord.checksum.replace(".JPG", ".WAV");
                } else if (smartDeviceImageRecord.checksum.endsWith(".NEF")) {
                    str4 = smartDeviceImageRecord.checksum.replace(".NEF", ".WAV");
                } else {
                    str4 = str;
                }
                LOG.getClass();
                // From here the renamed value feeds both the record and openForWrite.
                str = str4;
            } else {
                LOG.getClass();
            }
        }
        if (CAMERA_TO_SMART_DEVICE_TYPES.containsKey(cameraImageType)) {
            SmartDeviceImageRecord2 smartDeviceImageRecord2 = new SmartDeviceImageRecord2(CAMERA_TO_SMART_DEVICE_TYPES.get(cameraImageType), smartDeviceImageSize2, date, smartDeviceImageIptc, l, uri, str, bool, bool2, str2, str3);
            // The write stream is opened before the job exists, using the possibly renamed name
            // and the caller's list; a FileNotFoundException from it propagates.
            return new ImageImportJob(this.cameraConnection.openForWrite(str, arrayList), smartDeviceImageRecord2, this.fileStore, this.dateProvider, this.uploadQueue, this.sessionStore, this.imageSettings, this.fileNameResolver, this.iptcProvider, this.sizeResolver, this.transferScheduler);
        }
        throw new CameraException("CameraImageType not found");
    }
}
