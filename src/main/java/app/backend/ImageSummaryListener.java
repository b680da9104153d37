/*
 * Turns the camera's list of object entries into image summaries and registers them. Entries
 * without date information are dropped. Each remaining entry is classified by a format code taken
 * from its object handle: RAW, JPEG, MOV or MP4, with other codes skipped. MOV entries need one
 * camera query each for the codec or the FourCC code. Only when the whole scan finishes without
 * error are the summaries registered one by one through the receiver, after which
 * onCompleted(true) is sent. Every failure is reported once through the callback's onError and
 * stops further work. The interface's onError maps repository error codes onto the use case's
 * codes.
 */
package app.backend;

import android.util.Pair;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

import camera.objecthandle.ObjectDateTime;
import metadata.ImageMetadata;

import java.util.ArrayList;
import java.util.List;

public final class ImageSummaryListener implements ImageReceiveListener {
    /**
     * Supplies the imageRegistry used for codec queries, the imageStore used for FourCC queries,
     * and registerImage for the final step.
     */
    public final CameraImageReceiver receiver;
    public final CameraImageRegisterCallback callback;
    /**
     * When true, MOV entries are classified by codec and MP4 entries are typed H264_AVC_8_BIT.
     * When false, MOV entries are classified by FourCC code and MP4 entries are typed MP4.
     */
    public final boolean preferH264;

    public ImageSummaryListener(CameraImageReceiver receiver, CameraImageRegisterCallback callback, boolean preferH264) {
        this.receiver = receiver;
        this.callback = callback;
        this.preferH264 = preferH264;
    }

    @Override
    public final void onCompletedImageAll(final List idHolder, final Boolean includingNikonVideo) {
        // A null list is reported as SYSTEM_ERROR and an empty one as NO_IMAGE. Both return before
        // any entry is read.
        if (idHolder == null) {
            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
            return;
        }
        if (idHolder.isEmpty()) {
            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.NO_IMAGE);
            return;
        }

        // Each pair holds the object handle and the image flag as 1 or 0. Entries without image
        // info are dropped, and if every entry lacks it the result is reported as NO_IMAGE.
        List<Pair<Integer, Integer>> imageSummaries = new ArrayList<>();
        for (int i = 0; i < idHolder.size(); i++) {
            // Each element is cast to ObjectDateTime with no type check.
            ImageMetadata imageinfo = ((ObjectDateTime) idHolder.get(i)).getDateTime();
            if (imageinfo != null) {
                imageSummaries.add(new Pair(Integer.valueOf(((ObjectDateTime) idHolder.get(i)).getObjectHandle().getHandle()),
                        Integer.valueOf(imageinfo.value != 0 ? 1 : 0)));
            }
        }

        if (!imageSummaries.isEmpty()) {
            List<FindCameraImageSummary> summaries = new ArrayList<>();
            int errorCount = 0;
            // The errorCount condition ends the loop after the iteration that records an error.
            // Codec and FourCC failures do not break, so they still add a summary, but the
            // errorCount check after the loop discards all of them.
            for (int i = 0; i < imageSummaries.size() && errorCount <= 0; i++) {
                // The interrupt flag is checked before each entry, so a long scan can be abandoned
                // with INTERRUPTED_ACTION.
                if (Thread.currentThread().isInterrupted()) {
                    errorCount++;
                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.INTERRUPTED_ACTION);
                    break;
                }
                CameraVideoType videoType = CameraVideoType.UNDEFINED;
                // the upper bits of the object handle carry the file format
                int formatCode = imageSummaries.get(i).first.intValue() >> 27;
                // A code below 1 ends the scan and is reported as SYSTEM_ERROR.
                if (formatCode < 1) {
                    // The shift keeps the sign, so a handle with its top bit set gives a negative
                    // code and is also reported here. Example: 0x28000001 >> 27 is 5, which is
                    // JPEG.
                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                    errorCount++;
                    break;
                }
                CameraImageType imageType;
                // Codes 1, 5, 11 and 12 produce summaries. Code 14 and every other code of 1 or
                // more skip the entry without an error.
                if (formatCode == 1) {
                    imageType = CameraImageType.RAW;
                } else if (formatCode == 5) {
                    imageType = CameraImageType.STILL_JPEG;
                } else if (formatCode == 14) {
                    continue;
                } else if (formatCode == 11) {
                    imageType = CameraImageType.MOV;
                    if (preferH264) {
                        int handle = imageSummaries.get(i).first;
                        // The one-slot holder is read as soon as getVideoCodec returns or throws.
                        // If nothing was stored in it by then, the null result is reported as
                        // SYSTEM_ERROR.
                        Object[][] codecResult = new Object[1][];
                        Object[] result;
                        try {
                            receiver.imageRegistry.getVideoCodec(handle, false, new VideoCodecCallback(codecResult));
                            result = codecResult[0];
                        } catch (Exception e) {
                            result = codecResult[0];
                        }
                        if (result == null) {
                            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                            errorCount++;
                        } else {
                            // Slot 0 holds the codec detail. When slot 0 is null, slot 1 holds the
                            // use case error code.
                            CameraVideoCodecDetail detail = (CameraVideoCodecDetail) result[0];
                            if (detail != null) {
                                VideoCodec codec = detail.codec;
                                // PRO_RAW_HQ movies are left out of the summaries entirely.
                                if (codec == VideoCodec.PRO_RAW_HQ) {
                                    continue;
                                }
                                switch (codec) {
                                    case H264_AVC:
                                        videoType = CameraVideoType.H264_AVC_8_BIT;
                                        break;
                                    case H265_HEVC:
                                        {
                                            // The bitRate field is read as bit depth: 8 gives HEVC
                                            // 8-bit, 10 gives HEVC 10-bit, and any other value,
                                            // for example 12, gives N_RAW_12_BIT.
                                            int bitDepth = detail.bitRate;
                                            if (bitDepth != 8) {
                                                if (bitDepth != 10) {
                                                    videoType = CameraVideoType.N_RAW_12_BIT;
                                                    break;
                                                }
                                                videoType = CameraVideoType.H265_HEVC_10_BIT;
                                                break;
                                            }
                                            videoType = CameraVideoType.H265_HEVC_8_BIT;
                                            break;
                                        }
                                    case N_RAW:
                                        videoType = CameraVideoType.N_RAW_12_BIT;
                                        break;
                                    case PRO_RES_422_HQ:
                                        videoType = CameraVideoType.PRO_RES_422_HQ_10_BIT;
                                        break;
                                    case PRO_RAW_HQ:
                                        videoType = CameraVideoType.PRO_RAW_HQ_12_BIT;
                                        break;
                                    default:
                                        videoType = CameraVideoType.UNDEFINED;
                                        break;
                                }
                            } else {
                                // Only FAILED_COMMUNICATION_TO_CAMERA is passed through as is. Any
                                // other codec error becomes SYSTEM_ERROR.
                                if ((CameraImageVideoCodecUseCase.ErrorCode) result[1]
                                        == CameraImageVideoCodecUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA) {
                                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                                } else {
                                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                                }
                                errorCount++;
                            }
                        }
                    } else {
                        int handle = imageSummaries.get(i).first;
                        Object[][] fourCCResult = new Object[1][];
                        Object[] result;
                        try {
                            // Same pattern as the codec path: the one-slot holder is read after
                            // the call returns or throws, and null means no answer.
                            receiver.imageStore.getVideoFourCcCode(handle, false, new VideoFourCcCallback(fourCCResult));
                            result = fourCCResult[0];
                        } catch (Exception e) {
                            result = fourCCResult[0];
                        }
                        if (result == null) {
                            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                            errorCount++;
                        } else {
                            VideoFourCCCode code = (VideoFourCCCode) result[0];
                            if (code != null) {
                                // Movies whose FourCC code is VARIES are skipped. Any other
                                // non-null code marks the entry as a plain MOV video.
                                if (code == VideoFourCCCode.VARIES) {
                                    continue;
                                }
                                videoType = CameraVideoType.MOV;
                            } else {
                                if ((CameraImageVideoFourCCCodeUseCase.ErrorCode) result[1]
                                        == CameraImageVideoFourCCCodeUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA) {
                                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                                } else {
                                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
                                }
                                errorCount++;
                            }
                        }
                    }
                } else if (formatCode == 12) {
                    imageType = CameraImageType.MP4;
                    // MP4 entries need no camera query; the video type depends only on preferH264.
                    videoType = preferH264 ? CameraVideoType.H264_AVC_8_BIT : CameraVideoType.MP4;
                } else {
                    continue;
                }
                // Each summary carries the object handle, the 1 or 0 date flag, the image type and
                // the video type. The video type stays UNDEFINED for RAW and JPEG.
                summaries.add(new FindCameraImageSummary(imageSummaries.get(i).first.intValue(),
                        imageSummaries.get(i).second.intValue(), imageType, videoType));
            }
            // Every error path has already called onError.
            if (errorCount > 0) {
                return;
            }
            // Reached when every entry was skipped by format, codec or FourCC code.
            if (summaries.isEmpty()) {
                callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.NO_IMAGE);
                return;
            }
            // Registration happens only after the full scan succeeds. An interrupt here leaves the
            // earlier summaries registered and reports INTERRUPTED_ACTION instead of completion.
            for (int i = 0; i < summaries.size(); i++) {
                if (Thread.currentThread().isInterrupted()) {
                    callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.INTERRUPTED_ACTION);
                    return;
                }
                receiver.registerImage(summaries.get(i), callback);
            }
            callback.onCompleted(true);
        } else {
            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.NO_IMAGE);
        }
    }

    @Override
    public final void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode) {
        CameraImageRegisterCallback output = callback;
        FindCameraImageRegisterUseCase.ReceiveErrorCode receiveErrorCode;
        // STORE_NOT_AVAILABLE and ACCESS_DENIED keep their meaning. Every other repository code
        // becomes SYSTEM_ERROR.
        switch (errorCode) {
            case STORE_NOT_AVAILABLE:
                receiveErrorCode = FindCameraImageRegisterUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE;
                break;
            case ACCESS_DENIED:
                receiveErrorCode = FindCameraImageRegisterUseCase.ReceiveErrorCode.ACCESS_DENIED;
                break;
            default:
                receiveErrorCode = FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR;
                break;
        }
        output.onError(receiveErrorCode);
    }
}
