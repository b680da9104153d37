/*
 * Builds an ImageMetadataWriter for an image received from the camera. createReceiveImage
 * translates the camera image type and requested size into smart-device values through the static
 * tables. It gathers them with the date, IPTC data, URI, path and titles into a
 * SmartDeviceImageInfo2 and opens the content file for writing through client. It then passes the
 * open output and all collaborators to the writer.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;

import images.ReceiveImageCreator;
import storage.ImageStorageWriter;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class ReceiveImageFactory implements ReceiveImageCreator {

    public final ImageStorageWriter client;

    public final ContextHolder contextHolder;

    public final SmartDeviceImageRepository repository;

    public final DatabaseTransactionRunner transactionRunner;

    public final SmartDeviceImageStore imageStore;

    public final ListenerNotifier listenerNotifier;

    public final ImageAnalyzer analyzer;

    public final ImageSessionHolder sessionHolder;

    /**
     * Maps six camera types to smart-device types of the same name; any other type makes
     * createReceiveImage throw CameraException.
     */
    public static final HashMap<CameraImageType, SmartDeviceImageType> imageTypeMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CameraImageType.STILL_JPEG, SmartDeviceImageType.STILL_JPEG),
            MapUtils.newEntry(CameraImageType.MOV, SmartDeviceImageType.MOV),
            MapUtils.newEntry(CameraImageType.MP4, SmartDeviceImageType.MP4),
            MapUtils.newEntry(CameraImageType.OTHER_VIDEO, SmartDeviceImageType.OTHER_VIDEO),
            MapUtils.newEntry(CameraImageType.WAV, SmartDeviceImageType.WAV),
            MapUtils.newEntry(CameraImageType.RAW, SmartDeviceImageType.RAW)
    ));

    /**
     * Only two sizes are listed; for non-video types, a size not found here falls back to
     * IMAGE_ORIGINAL.
     */
    public static final HashMap<CameraReceiveImageSize, SmartDeviceImageSize> imageSizeMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CameraReceiveImageSize.IMAGE_2MP, SmartDeviceImageSize.IMAGE_2MP),
            MapUtils.newEntry(CameraReceiveImageSize.IMAGE_ORIGINAL, SmartDeviceImageSize.IMAGE_ORIGINAL)
    ));

    static {
        // auto-transfer size table; the built map is not kept
        MapUtils.toHashMap(Arrays.asList(
                MapUtils.newEntry(CameraImageAutoTransferImageSize.IMAGE_2MP, SmartDeviceImageSize.IMAGE_2MP),
                MapUtils.newEntry(CameraImageAutoTransferImageSize.IMAGE_ORIGINAL, SmartDeviceImageSize.IMAGE_ORIGINAL)
        ));
    }

    public ReceiveImageFactory(ImageStorageWriter client, ContextHolder contextHolder, SmartDeviceImageRepository repository, SmartDeviceImageStore imageStore, DatabaseTransactionRunner transactionRunner,
                        ListenerNotifier listenerNotifier, ImageAnalyzer analyzer, ImageSessionHolder sessionHolder) {
        this.client = client;
        this.contextHolder = contextHolder;
        this.repository = repository;
        this.transactionRunner = transactionRunner;
        this.imageStore = imageStore;
        this.listenerNotifier = listenerNotifier;
        this.analyzer = analyzer;
        this.sessionHolder = sessionHolder;
    }

    /**
     * type must be non-null, since type.equals is called on it; size may be null, which counts as
     * absent from imageSizeMap.
     */
    public final ImageMetadataWriter createReceiveImage(String contentFilepath, CameraImageType type, CameraReceiveImageSize size, Date imageDate, SmartDeviceImageIptc iptcData, Long iptcId, Uri fileUri, boolean isTransferredImage, String userTitle, String mobaId) throws FileNotFoundException {

        SmartDeviceImageSize imageSize;

        // Video types take VIDEO whatever size was asked. MP4 with IMAGE_2MP gives VIDEO,
        // STILL_JPEG with IMAGE_2MP gives IMAGE_2MP, and RAW with a null size gives
        // IMAGE_ORIGINAL.
        if (type.equals(CameraImageType.MOV) || type.equals(CameraImageType.MP4) || type.equals(CameraImageType.OTHER_VIDEO))
            imageSize = SmartDeviceImageSize.VIDEO;
        else if (!imageSizeMap.containsKey(size))
            imageSize = SmartDeviceImageSize.IMAGE_ORIGINAL;
        else
            imageSize = imageSizeMap.get(size);

        // Checked before the file is opened, so an unknown type throws without creating any
        // output.
        if (!imageTypeMap.containsKey(type)) {
            throw new CameraException("CameraImageType not found");
        }

        SmartDeviceImageInfo2 imageInfo = new SmartDeviceImageInfo2(
                imageTypeMap.get(type),
                imageSize,
                imageDate,
                iptcData,
                iptcId,
                fileUri,
                contentFilepath,
                isTransferredImage,
                userTitle,
                mobaId);

        // Opened only after both lookups succeed.
        FileOutputWriter smartDeviceImageWriter = client.openForWrite(contentFilepath, null);

        return new ImageMetadataWriter(smartDeviceImageWriter, imageInfo, contextHolder, repository, imageStore, transactionRunner, listenerNotifier, analyzer, sessionHolder);
    }
}
