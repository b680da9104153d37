/*
 * Brings images listed by the camera into local records. queueImageRegistration asks the provider
 * for the image list and hands it to an ImageSummaryListener that carries the caller's callback
 * and the preferH264 flag. registerImage unpacks fields encoded in a summary's handle and inserts
 * a record inside a transaction. receiveImage reads the image's object detail, adds object-prop
 * detail for MP4 and MOV, then runs an UploadedImageDeleter and a LiveViewDetailRequest through
 * the transaction runner and reports the reference id. queueImageRegistration and receiveImage
 * first check the camera connection held in connection.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetailFromObjectPropCode;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailFromObjectPropCodeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

import app.callbacks2.RegisterCompletionCallback;

public final class CameraImageReceiver
    {
        public static final TagLogger logger=new TagLogger(CameraImageReceiver.class);
        public final CameraImageDetailStore device;
        /**
         * Its inner connection's isConnected() gates queueImageRegistration and receiveImage.
         */
        public final CameraConnectionHolder3 connection;
        public final ImageDetailFetcher2 objectReader;
        public final ImageDetailLoader objectPropReader;
        /**
         * Runs each database step here: the inserter in registerImage, and the deleter followed by
         * the live-view request in receiveImage.
         */
        public final DatabaseTransactionRunner transferScheduler;
        public final ProviderHolder2 registrar;
        public final VideoFourCcCodeReader imageStore;
        public final VideoCodecQuery imageRegistry;
        public final LanvoToUploadRepository settingsRepository;

        /**
         * Reports only early failures itself: no connection gives FAILED_COMMUNICATION_TO_CAMERA,
         * and an interrupted thread gives INTERRUPTED_ACTION. Otherwise results reach callback
         * through the listener wrapped in a ReceiveImageCallbackAdapter.
         */
        public final void queueImageRegistration(boolean preferH264, CameraImageRegisterCallback callback)
        {
            if(!this.connection.connection.isConnected())
            {
                callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
            else
            {
                // isInterrupted() reads the flag without clearing it, so the interrupt stays
                // visible to later code on this thread.
                if(Thread.currentThread().isInterrupted())
                {
                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.INTERRUPTED_ACTION);
                }
                else {
                    ProviderHolder2 registrar = this.registrar;
                    ImageSummaryListener listener = new ImageSummaryListener( this,callback,preferH264);
                    registrar.provider.getImageList(new ReceiveImageCallbackAdapter(listener));
                }
            }
        }

        /**
         * Ends with onCompleted(referenceId) after both transactions run, or with onError.
         * Communication failures and timeouts from either detail read become
         * FAILED_COMMUNICATION_TO_CAMERA; other problems become SYSTEM_ERROR.
         */
        public final void receiveImage(long referenceId, Integer imageHandle, CameraImageType referenceType, boolean isVideo, ReceiveCallbackAdapter listener)
        {
            if(!this.connection.connection.isConnected())
            {
                listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
            else
            {
                // The holder's slot starts as a two-element array of nulls. If the callback leaves
                // it unchanged, both detail and error read null, and the result ends as
                // SYSTEM_ERROR.
                Object[][] detailHolder = new Object[1][2];
                Object[] imageDetailResult = null;

                try
                {
                    // Slot 0 of the holder is read as soon as getImageDetail returns. Any
                    // exception, including the one from unboxing a null imageHandle, leaves the
                    // result null and yields SYSTEM_ERROR.
                    this.objectReader.getImageDetail(imageHandle.intValue(), new ResultHolderCallback(detailHolder));
                    imageDetailResult = detailHolder[0];
                }
                catch(Exception e)
                {
                    imageDetailResult = null;
                }

                if(imageDetailResult == null)
                {
                    listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                }
                else
                {
                    // Index 0 holds the detail and index 1 the error code, and the error code is
                    // read only when the detail is null.
                    CameraImageDetail imageDetail = (CameraImageDetail)imageDetailResult[0];
                    CameraImageDetailFromObjectPropCode imageObjectDetail = null;
                    if(imageDetail == null)
                    {
                        CameraImageDetailUseCase.ErrorCode detailError = (CameraImageDetailUseCase.ErrorCode)imageDetailResult[1];
                        // A null error code also fails both comparisons, so it ends as
                        // SYSTEM_ERROR.
                        if(detailError != CameraImageDetailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA && detailError != CameraImageDetailUseCase.ErrorCode.TIMEOUT)
                        {
                            listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                            return;
                        }

                        listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    }
                    else
                    {
                        // Placeholder detail for types other than MP4 and MOV; only those two
                        // replace it with the fetched prop detail.
                        imageObjectDetail = new CameraImageDetailFromObjectPropCode(0, 0L);
                        if(referenceType == CameraImageType.MP4 || referenceType == CameraImageType.MOV)
                        {
                            int propHandle = imageHandle;
                            Object[][] propHolder = new Object[1][2];
                            imageDetailResult = null;

                            try
                            {
                                // Uses the same holder layout as the object-detail read, [detail,
                                // error], and reads it right after the call returns.
                                this.objectPropReader.fetchImageDetail(propHandle, new ObjectTable(propHolder));
                                imageDetailResult = propHolder[0];
                            }
                            catch(Exception e)
                            {
                                imageDetailResult = null;
                            }

                            if(imageDetailResult == null)
                            {
                                listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                                return;
                            }

                            imageObjectDetail = (CameraImageDetailFromObjectPropCode)imageDetailResult[0];
                            if(imageObjectDetail == null)
                            {
                                CameraImageDetailFromObjectPropCodeUseCase.ErrorCode propError = (CameraImageDetailFromObjectPropCodeUseCase.ErrorCode)imageDetailResult[1];
                                if(propError != CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA && propError != CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.TIMEOUT)
                                {
                                    listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                                }
                                else
                                {
                                    listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                                }

                                return;
                            }
                        }

                        int handle = imageHandle;

                        // The deleter gets the handle and the image's modifiedDate, and runs in
                        // its own transaction before the live-view request.
                        UploadedImageDeleter imageDeleter=new UploadedImageDeleter( this, handle, imageDetail.modifiedDate);

                        this.transferScheduler.runInTransaction(imageDeleter);

                        try
                        {
                            LiveViewDetailRequest liveviewEstimator=new LiveViewDetailRequest( this, referenceId, imageDetail, imageObjectDetail, isVideo);

                            this.transferScheduler.runInTransaction(liveviewEstimator);
                            // Completion is reported only after the live-view request's
                            // transaction returns.
                            listener.onCompleted(referenceId);
                        }
                        catch (Exception e)
                        {
                            listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                        }
                    }
                }
            }
        }

        /**
         * Decodes three bit fields from summary.handle: category is bits 24-25 (0 to 3), rotation
         * is bits 14-23 (0 to 1023), and flags is bit 26 (0 or 1). For handle 0x05004000 this
         * gives category 1, rotation 1 and flags 1.
         */
        public final long registerImage(FindCameraImageSummary summary, RegisterCompletionCallback callback)
        {
            long result = -1L;
            int category = (summary.handle & 0x3000000) >> 24;
            int rotation = (summary.handle & 0xffc000) >> 14;
            int flags = (summary.handle & 67108864) >> 26;

            try
            {
                ImageRecordInserter imageInserter=new ImageRecordInserter( this, summary, category, rotation, flags);
                // The inserter's result is cast to Long and unboxed. A null result throws inside
                // the try, so it is reported as SYSTEM_ERROR like any other failure.
                return (Long)this.transferScheduler.runInTransaction(imageInserter);
            }
            catch (Exception e)
            {
                // On failure the callback gets SYSTEM_ERROR and the method returns -1.
                callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                return result;
            }
        }

        public CameraImageReceiver(CameraImageDetailStore device,CameraConnectionHolder3 connection,ImageDetailFetcher2 objectReader,ImageDetailLoader objectPropReader,DatabaseTransactionRunner transferScheduler,ProviderHolder2 registrar,VideoFourCcCodeReader imageStore,VideoCodecQuery imageRegistry,LanvoToUploadRepository settingsRepository)
        {
            this.device=device;
            this.connection=connection;
            this.objectReader=objectReader;
            this.objectPropReader=objectPropReader;
            this.transferScheduler=transferScheduler;
            this.registrar=registrar;
            this.imageStore=imageStore;
            this.imageRegistry=imageRegistry;
            this.settingsRepository=settingsRepository;
        }
    }
