/*
 * Receives a batch of images from a connected camera and saves them to device storage, sending
 * each failure to the callback's owner. processImages first screens each requested summary. It
 * fetches the image detail, rejects files at or above the size limit and checks free space on the
 * storage root. Rejected items are removed from the caller's list, so the surviving summaries line
 * up index for index with the accepted details. receiveImage then streams each accepted image into
 * an import job, records the saved name in savedFiles, and may retry at another size before
 * mapping a repository error to a receive error code.
 */
package app.backend;

import android.net.Uri;
import android.os.StatFs;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.data.repositories.smartdevice.ImageStorageRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;
import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;

import androidx.documentfile.provider.DocumentFile;

import storage.ImageStorageWriter;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ImageReceiver
{
    public static final TagLogger LOG = new TagLogger(ImageReceiver.class);
    public final CameraImageRepositoryImpl downloader;
    public final ImageTransferFactory fileWriterFactory;
    public final CameraConnectionHolder3 connectionHolder;
    public final StorageSizeChecker storageManager;
    public final ImageDetailFetcher2 detailLoader;
    /**
     * One entry per accepted image, each a two-element list: the camera file name, then the saved
     * file name. The saved name starts as an empty string and is filled in by receiveImage after a
     * successful import whose display name contains a slash.
     */
    public final ArrayList savedFiles = new ArrayList();

    /**
     * Changes imageList in place. It clears imageRepository.batch and imageReceiver.savedFiles and
     * rebuilds them from the accepted items, so each call discards what an earlier call left
     * there. Nothing is returned; every outcome reaches the caller through cb.owner.
     */
    public final void processImages(ImageReceiver imageReceiver,
                                     SmartDeviceImageRepository imageRepository,
                                     List imageList,
                                     CameraReceiveImageSize imgSizeOption,
                                     SmartDeviceImageIptc iptcInfo,
                                     Uri dir,
                                     Boolean createDirectory,
                                     String dirNameFormat,
                                     String narrowingDown,
                                     ReceiveImageCallback2 cb)
    {
        imageRepository.batch.clear();
        imageReceiver.savedFiles.clear();
        // With no camera connection, a single communication error is reported and nothing is
        // screened or received; imageList is left exactly as passed.
        if (!this.connectionHolder.connection.isConnected())
        {
            LOG.getClass();
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
        }
        else
        {
            ArrayList imgDetails = new ArrayList();
            Iterator iterator = imageList.iterator();
            while (iterator.hasNext())
            {
                CameraImageSummary summary = (CameraImageSummary) iterator.next();
                // The detail callback stores its outcome in mutableArray[0]. The slot is read
                // right after getImageDetail returns, so only an outcome stored before that return
                // is seen.
                Object[][] mutableArray = new Object[1][];
                Object[] result;
                try
                {
                    LOG.getClass();
                    this.detailLoader.getImageDetail(
                            summary.handle,
                            new ImageDetailCallback2(mutableArray)
                    );
                    result = mutableArray[0];
                }
                catch (Exception e)
                {
                    LOG.getClass();
                    // An exception from the fetch is handled like a missing outcome and is
                    // reported as SYSTEM_ERROR below.
                    result = null;
                }
                if (result == null) {
                    CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SYSTEM_ERROR;
                    CameraImageReceiveTask.LOG.getClass();
                    cb.owner.reportError(errorCode);
                    // Removing the summary here, and in every other rejection branch, keeps
                    // imageList aligned with imgDetails for the receive loop further down.
                    iterator.remove();
                } else {
                    // The outcome array holds the detail in slot 0; when that is null, slot 1
                    // holds the fetch error code.
                    CameraImageDetail imgDetail = (CameraImageDetail) result[0];
                    if (imgDetail == null)
                    {
                        CameraImageDetailUseCase.ErrorCode errorCode = (CameraImageDetailUseCase.ErrorCode) result[1];
                        LOG.getClass();
                        // An interrupted fetch becomes CANCEL and access denial stays
                        // ACCESS_DENIED. Every other detail error becomes FAILED_IMAGE_DETAIL, and
                        // the summary is dropped in all three cases.
                        switch (errorCode)
                        {
                            case INTERRUPTED_ACTION:
                                CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode_ = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL;
                                CameraImageReceiveTask.LOG.getClass();
                                cb.owner.reportError(errorCode_);
                                break;
                            case ACCESS_DENIED:
                                CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__ = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.ACCESS_DENIED;
                                CameraImageReceiveTask.LOG.getClass();
                                cb.owner.reportError(errorCode__);
                                break;
                            default:
                                CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode_1 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_IMAGE_DETAIL;
                                CameraImageReceiveTask.LOG.getClass();
                                cb.owner.reportError(errorCode_1);
                                break;
                        }
                        iterator.remove();
                    }
                    else
                    {
                        long size = imgDetail.fileSize;
                        // Files of 4294967295 bytes or more are rejected before any storage check;
                        // a size of 4294967294 goes on to the free-space test.
                        if (size >= 4294967295L) {
                            LOG.getClass();
                            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FILE_TOO_LARGE;
                            CameraImageReceiveTask.LOG.getClass();
                            cb.owner.reportError(errorCode);
                            iterator.remove();
                        } else {
                            LOG.getClass();
                            int[] switchMap = CameraErrorSwitchMaps.$SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode;
                            StorageSizeChecker storageSizeChecker = this.storageManager;
                            imgDetail.imageType.equals(CameraImageType.STILL_JPEG);
                            HashMap resultCodeMap = StorageSizeChecker.resultCodeMap;
                            ImageStorageWriter storageAccessor = storageSizeChecker.storageAccess;
                            // Inline storage check. A missing document root or destination path
                            // gives NOT_EXISTS; otherwise the free space at that path decides
                            // between OK and NOT_ENOUGH_STORAGE.
                            DocumentFile saveDirectory = storageAccessor.getDocumentRoot();
                            String path;
                            if (saveDirectory == null) {
                                path = null;
                            } else {
                                path = storageAccessor.getDestinationPath(saveDirectory);
                            }
                            ImageStorageRepository.ResultCode storageResult;
                            if (path == null) {
                                storageResult = ImageStorageRepository.ResultCode.NOT_EXISTS;
                            } else {
                                storageResult = ImageStorageRepository.ResultCode.NO_ACCESS;
                                // a path that is the NO_ACCESS name itself keeps that result
                                if (path != storageResult.name()) {
                                    StatFs statFs = new StatFs(new File(path).getAbsolutePath());
                                    // Free bytes are block size times available blocks. For
                                    // example, 4096-byte blocks with 50000 available give
                                    // 204800000 bytes. An image of 90000000 bytes leaves 114800000
                                    // and passes, while one of 110000000 leaves 94800000 and
                                    // fails.
                                    long availableBlocks = statFs.getAvailableBlocksLong();
                                    // at least 100 MiB must stay free after the image is saved
                                    storageResult = statFs.getBlockSizeLong() * availableBlocks - size >= 104857600L
                                            ? ImageStorageRepository.ResultCode.OK
                                            : ImageStorageRepository.ResultCode.NOT_ENOUGH_STORAGE;
                                }
                            }
                            // The repository result is translated to a use-case result through
                            // resultCodeMap. Every result that can reach this line needs an entry
                            // there, because ordinal() is called on the looked-up value.
                            StorageSizeCheckUseCase.ResultCode resultCode = (StorageSizeCheckUseCase.ResultCode) resultCodeMap.get(storageResult);
                            resultCode.equals(StorageSizeCheckUseCase.ResultCode.OK);
                            // Cases 1 to 3 reject the image with a storage-related error and
                            // remove its summary. Any other case number accepts it.
                            switch (switchMap[resultCode.ordinal()])
                            {
                                case 1:
                                    CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode_2 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NOT_ENOUGH_STORAGE;
                                    CameraImageReceiveTask.LOG.getClass();
                                    cb.owner.reportError(errorCode_2);
                                    iterator.remove();
                                    break;
                                case 2:
                                    CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__2 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE;
                                    CameraImageReceiveTask.LOG.getClass();
                                    cb.owner.reportError(errorCode__2);
                                    iterator.remove();
                                    break;
                                case 3:
                                    CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__3 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_ACCESS;
                                    CameraImageReceiveTask.LOG.getClass();
                                    cb.owner.reportError(errorCode__3);
                                    iterator.remove();
                                    break;
                                default:
                                    // The accepted detail joins imgDetails and its file name joins
                                    // the repository batch. A [fileName, ""] pair joins savedFiles
                                    // for receiveImage to complete.
                                    imgDetails.add(imgDetail);
                                    ArrayList imgIds = imageRepository.batch;
                                    String handle = imgDetail.fileName;
                                    imgIds.add(handle);
                                    ArrayList file = new ArrayList();
                                    file.add(handle);
                                    file.add("");
                                    imageReceiver.savedFiles.add(file);
                                    break;
                            }
                        }
                    }
                }
            }
            int count = imageList.size();
            // Receiving is skipped when every summary was rejected, or when exactly one survives
            // and its type is WAV.
            if (count < 1 || (count == 1 && ((CameraImageSummary) imageList.get(0)).imageType == CameraImageType.WAV))
            {
                // nothing to receive
            }
            else
            {
                int i = 0;
                int size = imgDetails.size();
                while (i < size)
                {
                    CameraImageDetail imgDetail = (CameraImageDetail) imgDetails.get(i);
                    // Index i is valid for both lists because each surviving summary in imageList
                    // had its detail appended to imgDetails in the same order.
                    CameraImageSummary imgSummary = (CameraImageSummary) imageList.get(i);
                    CameraReceiveImageSize imgSize = imgSizeOption;
                    SmartDeviceImageIptc iptcInfo_ = iptcInfo;
                    Boolean createDirectory_ = createDirectory;
                    String dirNameFormat_ = dirNameFormat;
                    String narrowingDown_ = narrowingDown;
                    ReceiveImageCallback2 cb_ = cb;
                    Uri dir_ = dir;
                    // Each image starts at retry count 0 with the caller's size option and IPTC
                    // data. receiveImage reports its own outcome, so the loop continues past a
                    // failed image.
                    receiveImage(imgDetail, imgSummary, imgSize, 0, iptcInfo_, dir_, createDirectory_, dirNameFormat_, narrowingDown_, cb_);
                    i++;
                }
            }
        }
    }

    /**
     * Receives one image into storage. secondTry counts retries: 0 on the first call, then 1 and 2
     * on the recursive retries below. Each call ends by reporting completion, reporting an error,
     * or making a retry call; only a Throwable that is not an Exception escapes.
     */
    public final void receiveImage(CameraImageDetail cameraImageDetail,
                                   CameraImageSummary cameraImageSummary,
                                   CameraReceiveImageSize level,
                                   int secondTry,
                                   SmartDeviceImageIptc iptcInfo,
                                   Uri dir,
                                   Boolean createDirectory,
                                   String dirNameFormat,
                                   String narrowingDown,
                                   ReceiveImageCallback2 cb)
    {
        LOG.getClass();
        // One-element array passed to ReceiveImageErrorHolder. A non-null element after the
        // download means the repository reported an error.
        CameraImageManagementRepository.ReceiveImageErrorCode[] receiveErrorArrayProxy = new CameraImageManagementRepository.ReceiveImageErrorCode[1];
        Date takenDate = cameraImageDetail.date;
        try
        {
            // An exception while creating the job skips the session handling and goes straight to
            // the catch clauses below.
            ImageImportJob imageImportJob = this.fileWriterFactory.createImageTransfer(
                    cameraImageDetail.fileName,
                    cameraImageSummary.imageType,
                    level,
                    takenDate,
                    iptcInfo,
                    cameraImageDetail.fileSize,
                    dir,
                    this.savedFiles,
                    createDirectory,
                    Boolean.FALSE,
                    dirNameFormat,
                    narrowingDown
            );
            boolean receiveFailed;
            try
            {
                this.downloader.receiveImage(cameraImageSummary, level, new ReceiveImageErrorHolder(this, imageImportJob, receiveErrorArrayProxy));
                receiveFailed = receiveErrorArrayProxy[0] != null;
                // Three outcomes. A repository error goes on to the mapping after the close. A
                // clean download whose importImage returns true counts as completed. One whose
                // importImage returns false is reported as FAILED_SAVE_IMAGE.
                if (receiveFailed) {
                    // the error is reported after the file is closed
                } else if (imageImportJob.importImage()) {
                    CameraImageReceiveTask.LOG.getClass();
                    cb.owner.reportCompleted();
                    String imageFileNameTmp = imageImportJob.session.displayName;
                    // Only the part after the last slash is stored, so a display name of
                    // "dir/a.jpg" records "a.jpg". A name without a slash leaves the empty
                    // placeholder in place.
                    int index = imageFileNameTmp.lastIndexOf("/");
                    if (index != -1)
                    {
                        String imageFileName = imageFileNameTmp.substring(index + 1);
                        String handle_ = cameraImageDetail.fileName;
                        // Every savedFiles entry whose first element equals this file name gets
                        // the saved name, so duplicate names all receive the same value.
                        Iterator iterator = this.savedFiles.iterator();
                        while (iterator.hasNext())
                        {
                            ArrayList each = (ArrayList) iterator.next();
                            if (((String) each.get(0)).equals(handle_))
                            {
                                each.set(1, imageFileName);
                            }
                        }
                    }
                } else {
                    CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE;
                    CameraImageReceiveTask.LOG.getClass();
                    cb.owner.reportError(errorCode);
                }
            } catch (Throwable throwable) {
                try {
                    // The close on the failure path mirrors try-with-resources. A close failure is
                    // attached as suppressed, and the original throwable is rethrown to the outer
                    // catch clauses.
                    imageImportJob.session.close();
                } catch (Throwable ex1) {
                    throwable.addSuppressed(ex1);
                }
                throw throwable;
            }
            // The session is closed before any repository error is mapped, so a retry call below
            // runs after this job's session is already closed.
            imageImportJob.session.close();
            if (!receiveFailed) {
                return;
            }
        } catch (InterruptedException e) {
            LOG.getClass();
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
            return;
        } catch (InterruptedIOException e) {
            LOG.getClass();
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
            return;
        } catch (SecurityException e) {
            LOG.getClass();
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_ACCESS;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
            return;
        } catch (IOException e) {
            LOG.getClass();
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
            return;
        } catch (Exception e) {
            LOG.getClass();
            // Any other Exception, including one thrown by reportCompleted after a successful
            // import, is reported as SYSTEM_ERROR.
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SYSTEM_ERROR;
            CameraImageReceiveTask.LOG.getClass();
            cb.owner.reportError(errorCode);
            return;
        }
        // Reached only when receiveFailed is true, so this code is non-null.
        CameraImageManagementRepository.ReceiveImageErrorCode repositoryErrorCode = receiveErrorArrayProxy[0];
        int[] switchMap = CameraErrorSwitchMaps.$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode;
        // After both retries the error is mapped by the inner switch below.
        switch (secondTry < 2 ? switchMap[repositoryErrorCode.ordinal()] : 0) {
            // Trace for an error that maps to case 1. The first call (secondTry 0) retries with
            // IMAGE_2MP and secondTry 1. That call retries with IMAGE_ORIGINAL and secondTry 2. A
            // third call failing the same way falls to the inner switch and reports
            // NO_THUMBNAIL_PRESENT.
            case 1: {
                // retry once with a 2MP image, then with the original size
                int nextTry = secondTry + 1;
                if (nextTry > 1) {
                    // Retries pass null for the IPTC data, so only the first attempt carries the
                    // caller's IPTC info.
                    this.receiveImage(cameraImageDetail, cameraImageSummary, CameraReceiveImageSize.IMAGE_ORIGINAL, nextTry, null, dir, createDirectory, dirNameFormat, narrowingDown, cb);
                } else {
                    this.receiveImage(cameraImageDetail, cameraImageSummary, CameraReceiveImageSize.IMAGE_2MP, nextTry, null, dir, createDirectory, dirNameFormat, narrowingDown, cb);
                }
                break;
            }
            default:  {
                // Codes outside case 1, and case 1 once its retries are used up, are mapped one to
                // one onto receive error codes.
                switch (switchMap[repositoryErrorCode.ordinal()])
                {
                    case 1:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_THUMBNAIL_PRESENT;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode);
                        break;
                    case 2:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode_ = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode_);
                        break;
                    case 3:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__ = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__);
                        break;
                    case 4:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__2 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_RECONNECTION;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__2);
                        break;
                    case 5:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__3 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_RETRY_RECEIVE;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__3);
                        break;
                    case 6:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__4 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NOT_ENOUGH_STORAGE;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__4);
                        break;
                    case 7:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__5 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_ACCESS;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__5);
                        break;
                    case 8:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__6 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.TIMEOUT;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__6);
                        break;
                    case 9:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__7 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.PARAMETER_NOT_SUPPORTED;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__7);
                        break;
                    case 10:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__8 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SESSION_NOT_OPEN;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__8);
                        break;
                    case 11:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__9 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INVALID_TRANSACTION_ID;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__9);
                        break;
                    case 12:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__10 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INCOMPLETE_TRANSFER;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__10);
                        break;
                    case 13:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__11 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__11);
                        break;
                    case 14:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__12 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.UNSUPPORTED_ACTION;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__12);
                        break;
                    case 15:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__13 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INVALID_OBJECT_HANDLE;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__13);
                        break;
                    case 16:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__14 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.ACCESS_DENIED;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__14);
                        break;
                    case 17:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__15 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CAMERA_ERROR;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__15);
                        break;
                    // Any code that the switch map does not place in cases 1 to 17 is reported as
                    // SYSTEM_ERROR.
                    default:
                        CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode__16 = CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SYSTEM_ERROR;
                        CameraImageReceiveTask.LOG.getClass();
                        cb.owner.reportError(errorCode__16);
                        break;
                }
            }
        }
    }

    /**
     * Collaborators are stored as given, with no null checks; savedFiles starts empty.
     */
    public ImageReceiver(CameraImageRepositoryImpl cameraImageRepo,
                         ImageTransferFactory fileWriterFactory,
                         CameraConnectionHolder3 connectionHolder,
                         StorageSizeChecker storageManager,
                         ImageDetailFetcher2 detailFetcher)
    {
        this.downloader = cameraImageRepo;
        this.fileWriterFactory = fileWriterFactory;
        this.connectionHolder = connectionHolder;
        this.storageManager = storageManager;
        this.detailLoader = detailFetcher;
    }

}
