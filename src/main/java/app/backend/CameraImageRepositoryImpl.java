/*
 * Fetches image lists, metadata, thumbnails, folder names, object details, video codec data and
 * whole objects from a camera, and reports results and failures to listeners supplied by the
 * caller. Each operation takes the current CameraSession, asks it for the matching action, sets
 * the action's input fields, runs it, and on failure turns the action's error into a repository
 * error code through one of the static mappers. Several operations wait one second and call
 * themselves again when the camera answers access denied. Folder lookups chain three calls:
 * getRootDirectories yields handles, getDirectories reads a name for each handle in the same
 * order, and toCameraDirectories pairs the two. Object transfers run the action on its own thread
 * and block the calling thread on a latch that is handed to a callback.
 */
package app.backend;

import app.camera.actions.GetFolderHandlesAction;
import app.camera.actions.GetImagesHandlesAction;
import app.camera.actions.GetLargeThumbnailAction;
import app.camera.actions.GetObjectAction;
import app.camera.actions.GetObjectActionThread;
import app.camera.actions.GetObjectDuringRecordingAction;
import app.camera.actions.GetObjectDuringRecordingActionThread;
import app.camera.actions.GetObjectInfoAction;
import app.camera.actions.GetObjectMetadataAction;
import app.camera.actions.GetVideoCodecAction;
import app.camera.actions.GetVideoFourCcAction;
import app.callback2.DirectoryErrorListener;
import app.callback2.ReceiveImageListener;
import app.action.factories.CameraSession;
import results.ActionError;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import results.CancelledOutcome;
import results.InvalidParamStatus;
import results.ThreadErrorResult;
import camera.ptpclient.Connection;
import camera.ptpclient.GetObjectsMetaDataTransaction;
import camera.ptpclient.PtpLog;
import camera.objecthandle.ObjectInfo;
import camera.ptpclient.ObjectInfoTypes.AssociationInfo;
import camera.ptpclient.ObjectInfoTypes.ExtendedObjectInfo;
import camera.objecthandle.ObjectDateTime;
import camera.objecthandle.ObjectHandleInfo;

import com.belvelia.sage.backend.data.entities.camera.CameraDirectory;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Instance methods read the session from camera on every call, while the static helpers take a
 * CameraSession argument and never touch instance state.
 */
public final class CameraImageRepositoryImpl {
	public static final TagLogger logger = new TagLogger(CameraImageRepositoryImpl.class);

	/**
	 * Only its controller is used. Each method copies it to a local once at entry, so a controller
	 * replaced mid-call does not affect that call, and a null controller is reported as
	 * FAILED_COMMUNICATION_TO_CAMERA.
	 */
	public final CameraConnectionManager camera;

	public CameraImageRepositoryImpl(CameraConnectionManager camera) {
		this.camera = camera;
	}

	/**
	 * Runs the object metadata action and hands the whole result list to the listener with the
	 * flag set to true. Each call ends in either onCompletedImageAll or onError, after any
	 * access-denied retries.
	 */
	public final void getImageMetadata(final ReceiveImageListener listener) {
		CameraSession cc = camera.controller;
		if (cc == null) {
			listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		ArrayList<ObjectDateTime> imageList = new ArrayList<>();
		GetObjectMetadataAction metadataAction = (GetObjectMetadataAction) cc.getAction(Actions.GET_OBJECT_META_DATA);
		if (metadataAction == null) {
			listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION);
			return;
		}
		if (metadataAction.execute()) {
			listener.onCompletedImageAll(metadataAction.getResultList(), true);
		} else {
			ActionError response = metadataAction.getError();
			// Only errors that carry a camera response code are mapped; any other ActionError is
			// reported as SYSTEM_ERROR.
			if (response instanceof ActionErrorWithCode) {
				short error = ((ActionErrorWithCode) response).responseCode;
				CameraImageManagementRepository.ReceiveImageErrorCode code = toReceiveImageErrorCode(error);
				logger.e("getImageMetadata error: " + code.toString());

				// ACCESS_DENIED, which toReceiveImageErrorCode gives for 8207, waits one second
				// and runs this method again from the top with a fresh action. There is no retry
				// limit, and each retry is a nested call on this thread.
				switch (code) {
					case ACCESS_DENIED:
						// リトライをかける
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR);
							return;
						}
						getImageMetadata(listener);

						break;
					default:
						listener.onError(code);

						break;
				}
			} else {
				listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR);
			}
		}
	}

	/**
	 * Looks up codec data for the index given in objFormatCode. On success, a
	 * CameraVideoCodecDetail built from the action's videoCodec and codecSetting goes to
	 * listener.callback. Failures go to listener.onError.
	 */
	public final void getVideoCodecDetail(final int objFormatCode, final CodecErrorMapper listener) {
		logger.d();
		CameraSession cc = camera.controller;
		if (cc == null) {
			listener.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		GetVideoCodecAction videoCodecAction = (GetVideoCodecAction) cc.getAction(Actions.GET_VIDEO_CODEC);
		if (videoCodecAction == null) {
			listener.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.UNSUPPORTED_ACTION);
			return;
		}
		videoCodecAction.codecIndex = objFormatCode;
		if (videoCodecAction.execute()) {
			CameraVideoCodecDetail cameraVideoCodecDetail = new CameraVideoCodecDetail(
					videoCodecAction.videoCodec,
					videoCodecAction.codecSetting
			);
			listener.callback.onCompleted(cameraVideoCodecDetail);
		} else {
			ActionError error = videoCodecAction.getError();
			if (error instanceof ActionErrorWithCode) {
				short code = getResponseCode((ActionErrorWithCode) error);
				// Switches on the raw code, not the mapped enum. 8207 retries after one second
				// with the same arguments. Every other code goes through
				// toGetObjectPropValueErrorCode, whose default is SYSTEM_ERROR rather than
				// CAMERA_ERROR.
				switch (code) {
					case 8207: // Access denied
						// リトライをかける
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							listener.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR);
							return;
						}
						getVideoCodecDetail(objFormatCode, listener);

						break;
					default:
						listener.onError(toGetObjectPropValueErrorCode(code));

						break;
				}
			} else {
				listener.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR);
			}
		}
	}

	/**
	 * Same flow as getVideoCodecDetail, with three differences: the index goes to fourCcIndex, the
	 * action's fourCcCode goes to listener.listener.onCompleted, and errors go to handleError.
	 */
	public final void getVideoFourCCCode(final int fourCCCode, final ImageVideoFourCCErrorMapper listener) {
		logger.d();
		CameraSession cc = camera.controller;
		if (cc == null) {
			listener.handleError(CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		GetVideoFourCcAction videoCodecAction = (GetVideoFourCcAction) cc.getAction(Actions.GET_VIDEO_FOUR_CC_CODE);
		if (videoCodecAction == null) {
			listener.handleError(CameraImageManagementRepository.GetObjectPropValueErrorCode.UNSUPPORTED_ACTION);
			return;
		}
		videoCodecAction.fourCcIndex = fourCCCode;
		if (videoCodecAction.execute()) {
			listener.listener.onCompleted(videoCodecAction.fourCcCode);
		} else {
			ActionError error = videoCodecAction.getError();
			if (error instanceof ActionErrorWithCode) {
				short code = getResponseCode((ActionErrorWithCode) error);
				switch (code) {
					case 8207: // Access denied
						// リトライをかける
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							listener.handleError(CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR);
							return;
						}
						getVideoFourCCCode(fourCCCode, listener);

						break;
					default:
						listener.handleError(toGetObjectPropValueErrorCode(code));

						break;
				}
			} else {
				listener.handleError(CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR);
			}
		}
	}

	/**
	 * Fetches the large thumbnail of imageHandle, rejects HEVC data, and streams the rest to
	 * errorListener.callback in slices, followed by onCompleted. Every failure path reports one
	 * ThumbnailErrorCode and sends no slices.
	 */
	public final void getThumbnail(final int imageHandle, final ThumbnailErrorHandler errorListener) {
		CameraSession cc = camera.controller;
		if (cc == null) {
			logger.e("FAILED_COMMUNICATION_TO_CAMERA");
			errorListener.onThumbnailError(CameraImageManagementRepository.ThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		byte[] image = null;
		// リトライする
		for (int getLargeThumbRetryCounter = 0; ; getLargeThumbRetryCounter++) {
			GetLargeThumbnailAction thumbnailAction = (GetLargeThumbnailAction) cc.getAction(Actions.GET_LARGE_THUMB);
			if (thumbnailAction == null) {
				logger.e("UNSUPPORTED_ACTION");
				errorListener.onThumbnailError(CameraImageManagementRepository.ThumbnailErrorCode.UNSUPPORTED_ACTION);
				break;
			}
			thumbnailAction.objectHandle = imageHandle;
			if (thumbnailAction.execute()) {
				image = thumbnailAction.thumbnailData;
				break;
			} else {
				ActionError error = thumbnailAction.getError();
				if (error instanceof ActionErrorWithCode) {
					short code = getResponseCode((ActionErrorWithCode) error);
					logger.d("receive error code {}", code);
					if (code == 8208) { // No thumbnail present
						// 一度だけ取得し直す
						if (1 <= getLargeThumbRetryCounter) {
							errorListener.onThumbnailError(toThumbnailErrorCode(code));
							break;
						}
						continue;
					} else {
						errorListener.onThumbnailError(toThumbnailErrorCode(code));
						break;
					}
				} else {
					errorListener.onThumbnailError(CameraImageManagementRepository.ThumbnailErrorCode.SYSTEM_ERROR);
					break;
				}
			}
		}

		// Null here means an error was already reported inside the loop.
		if (image == null) {
			return;
		}
		logger.d("image size={}[B]", image.length);

		// HEVCのサムネイルはエラーとして返す
		if (Arrays.equals(Arrays.copyOfRange(image, 0, HEVC_HEADER.length), HEVC_HEADER)) {
			errorListener.onThumbnailError(CameraImageManagementRepository.ThumbnailErrorCode.HEVC);
			return;
		}

		int end = image.length;

		// Sends the data in slices of 500 * 1024 = 512000 bytes. A 1200000-byte image goes out as
		// 0-512000, 512000-1024000 and 1024000-1200000, the last slice being 176000 bytes. A
		// zero-length image that gets this far sends no slices, only onCompleted.
		for (int offset = 0, dataSize = 500 * 1024; offset < end; offset += dataSize) {
			// Clamps the last slice to the array end so copyOfRange never pads it with zeros.
			int endPos = offset + dataSize >= end ? end : offset + dataSize;
			byte[] part = Arrays.copyOfRange(image, offset, endPos);
			errorListener.callback.onAddThumbnail(part);
		}

		errorListener.callback.onCompleted(imageHandle);
	}

	/**
	 * Lists the folder handles in storageId under parentFolderHandle. Any failure is reported to
	 * the listener and returns null, so callers must check for null before passing the list to
	 * getDirectories.
	 */
	public static List<ObjectHandleInfo> getRootDirectories(CameraSession cc, int storageId, int parentFolderHandle, final DirectoryErrorListener listener) {
		GetFolderHandlesAction folderHandlesAction = (GetFolderHandlesAction) cc.getAction(Actions.GET_FOLDER_HANDLES);
		if (folderHandlesAction == null) {
			logger.e(CameraImageManagementRepository.DirectoryErrorCode.UNSUPPORTED_ACTION.toString());
			listener.onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode.UNSUPPORTED_ACTION);
			return null;
		}
		folderHandlesAction.storageId = storageId;
		// A zero argument leaves the action's parentFolderHandle as the action already holds it,
		// instead of writing zero.
		if (parentFolderHandle != 0) {
			folderHandlesAction.parentFolderHandle = parentFolderHandle;
		}
		if (folderHandlesAction.execute()) {
			return folderHandlesAction.getResultList();
		} else {
			ActionError response = folderHandlesAction.getError();
			if (response instanceof ActionErrorWithCode) {
				short code = getResponseCode((ActionErrorWithCode) response);
				CameraImageManagementRepository.DirectoryErrorCode errorCode;
				// Codes not listed here, such as 8208, fall through to CAMERA_ERROR. Only this
				// table and the one in getDirectories map 8218.
				switch (code) {
					// -4095 and -4094 are the values getResponseCode gives to ActionTimeoutError
					// and ActionTimeoutError.
					case -4095:
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
						break;
					case -4094:
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.TIMEOUT;
						break;
					case 8195: // Session was not opened
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.SESSION_NOT_OPEN;
						break;
					case 8196: // Invalid transaction ID
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.INVALID_TRANSACTION_ID;
						break;
					case 8198: // Parameter not supported
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.PARAMETER_NOT_SUPPORTED;
						break;
					case 8199: // Incomplete transfer
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.INCOMPLETE_TRANSFER;
						break;
					case 8201: // Invalid object handle
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.INVALID_OBJECT_HANDLE;
						break;
					case 8207: // Access denied
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.ACCESS_DENIED;
						break;
					case 8211: // Store not available
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.STORE_NOT_AVAILABLE;
						break;
					case 8218: // DCIM Directory missing
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.NOT_EXIST_DCIM_DIRECTORY;
						break;
					default:
						errorCode = CameraImageManagementRepository.DirectoryErrorCode.CAMERA_ERROR;
						break;
				}
				logger.e(errorCode.toString());
				listener.onDirectoryError(errorCode);
			} else {
				listener.onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode.SYSTEM_ERROR);
			}
		}

		// Reached only after a failure has been reported; the success path returned above.
		return null;
	}

	/**
	 * Reads the object info of each folder handle in list order with one shared action and returns
	 * the filenames in that same order, which toCameraDirectories relies on to pair them with
	 * handles. An empty list gives an empty result. The first failing handle reports one error and
	 * returns null, dropping any names already read.
	 */
	public static ArrayList<String> getDirectories(CameraSession cc,
	                                               List<ObjectHandleInfo> folderInfoList,
	                                               DirectoryErrorListener listener) {
		ArrayList<String> directories = new ArrayList<>();

		GetObjectInfoAction objectInfoAction = (GetObjectInfoAction) cc.getAction(Actions.GET_OBJECT_INFO);
		if (objectInfoAction == null) {
			logger.e(CameraImageManagementRepository.DirectoryErrorCode.UNSUPPORTED_ACTION.toString());
			listener.onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode.UNSUPPORTED_ACTION);
			return null;
		}
		for (ObjectHandleInfo info : folderInfoList) {
			logger.d("info={}", info);
			objectInfoAction.objectHandle = info.getHandle();
			if (objectInfoAction.execute()) {
				ObjectInfo objectInfo = objectInfoAction.objectInfo;
				// The cast expects every handle to be a folder whose info is an AssociationInfo;
				// any other info type throws ClassCastException here.
				AssociationInfo dataSet = (AssociationInfo) objectInfo;
				directories.add(dataSet.filename);
			} else {
				ActionError response = objectInfoAction.getError();
				if (response instanceof ActionErrorWithCode) {
					short code = getResponseCode((ActionErrorWithCode) response);
					CameraImageManagementRepository.DirectoryErrorCode errorCode;
					// Same table as in getRootDirectories, but here the chosen code is not logged.
					switch (code) {
						case -4095:
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
							break;
						case -4094:
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.TIMEOUT;
							break;
						case 8195: // Session was not opened
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.SESSION_NOT_OPEN;
							break;
						case 8196: // Invalid transaction ID
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.INVALID_TRANSACTION_ID;
							break;
						case 8198: // Parameter not supported
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.PARAMETER_NOT_SUPPORTED;
							break;
						case 8199: // Incomplete transfer
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.INCOMPLETE_TRANSFER;
							break;
						case 8201: // Invalid object handle
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.INVALID_OBJECT_HANDLE;
							break;
						case 8207: // Access denied
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.ACCESS_DENIED;
							break;
						case 8211: // Store not available
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.STORE_NOT_AVAILABLE;
							break;
						case 8218: // DCIM Directory missing
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.NOT_EXIST_DCIM_DIRECTORY;
							break;
						default:
							errorCode = CameraImageManagementRepository.DirectoryErrorCode.CAMERA_ERROR;
							break;
					}
					listener.onDirectoryError(errorCode);
				} else {
					listener.onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode.SYSTEM_ERROR);
				}

				return null;
			}
		}

		return directories;
	}

	/**
	 * Pairs handles and names by index into CameraDirectory entries for storageId. names needs at
	 * least handles.size() entries or List.get throws, and extra names are ignored. For example,
	 * handles [h0, h1] with names [A, B] give (h0, A) and (h1, B).
	 */
	public static ArrayList<CameraDirectory> toCameraDirectories(List<ObjectHandleInfo> handles, ArrayList<String> names, int storageId) {
		ArrayList<CameraDirectory> directories = new ArrayList<>();
		for (int i = 0; i < handles.size(); i++) {
			logger.d("handles[{}] = {}", i, handles.get(i));
			logger.d("names[{}] = {}", i, names.get(i));
			CameraDirectory directory = new CameraDirectory(handles.get(i).getHandle(), storageId, names.get(i));

			directories.add(directory);
		}
		return directories;
	}

	/**
	 * Reads the object info for handle and converts it with toImageDetail. On failure the listener
	 * gets one ImageDetailErrorCode and null is returned. Access denied is the exception: it
	 * retries after one second and returns the retry's result.
	 */
	public static CameraImageDetail getImageDetail(CameraSession cc,
	                                               final int handle,
	                                               ImageDetailErrorListener listener) {
		GetObjectInfoAction objectInfoAction = (GetObjectInfoAction) cc.getAction(Actions.GET_OBJECT_INFO);
		if (objectInfoAction == null) {
			logger.e(CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION.toString());
			listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION);
			return null;
		}
		objectInfoAction.objectHandle = handle;
		// An already interrupted thread is reported before any camera traffic; isInterrupted only
		// reads the flag and does not clear it.
		if (Thread.currentThread().isInterrupted()) {
			listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION);
			return null;
		}
		if (objectInfoAction.execute()) {
			ObjectInfo objectInfo = objectInfoAction.objectInfo;
			if (objectInfo instanceof ExtendedObjectInfo) {
				return toImageDetail((ExtendedObjectInfo) objectInfo);
			} else {
				// The listener gets UNEXPECTED_OBJECT_INFO and no detail is returned.
				listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.UNEXPECTED_OBJECT_INFO);
				return null;
			}
		} else {
			ActionError response = objectInfoAction.getError();
			// Checked before ActionErrorWithCode so that a cancelled request reports INTERRUPTED_ACTION
			// rather than a mapped camera error.
			if (response instanceof CancelledOutcome) {
				logger.e("INTERRUPTED_ACTION");
				listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION);
				return null;
			}
			if (response instanceof ActionErrorWithCode) {
				short code = getResponseCode((ActionErrorWithCode) response);
				logger.e(toImageDetailErrorCode(code).toString());

				// toImageDetailErrorCode maps only 8207 to ACCESS_DENIED, so only that code takes
				// the retry branch, which reuses cc and handle.
				switch (toImageDetailErrorCode(code)) {
					case ACCESS_DENIED:
						// リトライをかける
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// An interrupt during the wait ends the retry with SYSTEM_ERROR and a
							// null result.
							listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.SYSTEM_ERROR);
							return null;
						}
						return getImageDetail(cc, handle, listener);
					default:
						listener.onError(toImageDetailErrorCode(code));
						break;
				}
			} else {
				listener.onError(CameraImageManagementRepository.ImageDetailErrorCode.SYSTEM_ERROR);
			}

			return null;
		}
	}

	/**
	 * Chooses the image type from the object format: JFIF and EXIF both become STILL_JPEG, and any
	 * format not listed becomes UNDEFINED. Filename, both dates, protect status, compressed size
	 * and pixel dimensions are passed through unchanged.
	 */
	public static CameraImageDetail toImageDetail(ExtendedObjectInfo detail) {
		CameraImageType type;
		switch (detail.format) {
			case MOV: // MOV
				type = CameraImageType.MOV;
				break;
			case MP4: // MP4
				type = CameraImageType.MP4;
				break;
			case JFIF: // JPEG
			case EXIF: // JPEG
				type = CameraImageType.STILL_JPEG;
				break;
			case WAV: // WAV
				type = CameraImageType.WAV;
				break;
			case RAW: // RAW
				type = CameraImageType.RAW;
				break;
			default:
				type = CameraImageType.UNDEFINED;
				break;
		}

		return new CameraImageDetail(
				detail.filename,
				detail.captureDate,
				detail.modificationDate,
				detail.protectStatus,
				detail.compressedSize,
				detail.imagePixWidth,
				detail.imagePixHeight,
				0, // thumbnail size and bit depth: ExtendedObjectInfo carries none
				0,
				0,
				type
		);
	}

	/**
	 * Codes such as 8208 and 8218, which other mappers list, are absent here and become
	 * CAMERA_ERROR.
	 */
	public static CameraImageManagementRepository.ImageDetailErrorCode toImageDetailErrorCode(short code) {
		switch (code) {
			case 8211: // Store not available
				return CameraImageManagementRepository.ImageDetailErrorCode.STORE_NOT_AVAILABLE;
			case 8199: // Incomplete transfer
				return CameraImageManagementRepository.ImageDetailErrorCode.INCOMPLETE_TRANSFER;
			case 8195: // Session was not opened
				return CameraImageManagementRepository.ImageDetailErrorCode.SESSION_NOT_OPEN;
			case 8207: // Access denied
				return CameraImageManagementRepository.ImageDetailErrorCode.ACCESS_DENIED;
			case 8201: // Invalid object handle
				return CameraImageManagementRepository.ImageDetailErrorCode.INVALID_OBJECT_HANDLE;
			case 8196: // Invalid transaction ID
				return CameraImageManagementRepository.ImageDetailErrorCode.INVALID_TRANSACTION_ID;
			case 8198: // Parameter not supported
				return CameraImageManagementRepository.ImageDetailErrorCode.PARAMETER_NOT_SUPPORTED;
			case -4094:
				return CameraImageManagementRepository.ImageDetailErrorCode.TIMEOUT;
			case -4095:
				return CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
			default:
				return CameraImageManagementRepository.ImageDetailErrorCode.CAMERA_ERROR;
		}
	}

	/**
	 * Gives non-coded failures the codes the mappers share: ActionTimeoutError becomes -4095 and
	 * ActionTimeoutError becomes -4094. Any other ActionErrorWithCode becomes 8192, which no mapper lists, so
	 * it takes each mapper's default.
	 */
	public static short getResponseCode(ActionError error) {
		// Every caller in this class casts its argument to ActionErrorWithCode first, so for those
		// calls the result is that error's responseCode.
		if (error instanceof ActionErrorWithCode) {
			return ((ActionErrorWithCode) error).responseCode;
		}
		if (error instanceof ActionTimeoutError) {
			return -4095;
		}
		if (error instanceof ActionTimeoutError) {
			return -4094;
		}
		return 8192;
	}

	/**
	 * Only this mapper and toReceiveImageErrorCode list 8208; any unlisted code becomes
	 * CAMERA_ERROR.
	 */
	public static CameraImageManagementRepository.ThumbnailErrorCode toThumbnailErrorCode(short responseCode) {
		switch (responseCode) {
			case 8208: // No thumbnail found
				return CameraImageManagementRepository.ThumbnailErrorCode.NO_THUMBNAIL_PRESENT;
			case 8211: // Store not available
				return CameraImageManagementRepository.ThumbnailErrorCode.STORE_NOT_AVAILABLE;
			case 8199: // Incomplete transfer
				return CameraImageManagementRepository.ThumbnailErrorCode.INCOMPLETE_TRANSFER;
			case 8195: // Session was not opened
				return CameraImageManagementRepository.ThumbnailErrorCode.SESSION_NOT_OPEN;
			case 8207: // Access denied
				return CameraImageManagementRepository.ThumbnailErrorCode.ACCESS_DENIED;
			case 8201: // Invalid object handle
				return CameraImageManagementRepository.ThumbnailErrorCode.INVALID_OBJECT_HANDLE;
			case 8196: // Invalid transaction ID
				return CameraImageManagementRepository.ThumbnailErrorCode.INVALID_TRANSACTION_ID;
			case 8198: // Parameter not supported
				return CameraImageManagementRepository.ThumbnailErrorCode.PARAMETER_NOT_SUPPORTED;
			case -4094:
				return CameraImageManagementRepository.ThumbnailErrorCode.TIMEOUT;
			case -4095:
				return CameraImageManagementRepository.ThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;

			default:
				return CameraImageManagementRepository.ThumbnailErrorCode.CAMERA_ERROR;
		}
	}

	/**
	 * getThumbnail compares this pattern with the start of the thumbnail data and reports a match
	 * as ThumbnailErrorCode.HEVC.
	 */
	public static final byte[] HEVC_HEADER = new byte[]{0x00, 0x00, 0x00, 0x01, 0x40, 0x01, 0x0c, 0x01};

	/**
	 * Builds the full image list by one of two paths. If the session supports
	 * GetObjectsMetaDataTransaction's operation codes, the metadata list is delivered with the
	 * flag true. Otherwise handles are fetched, sorted with HandleComparator, wrapped in
	 * ObjectDateTime and delivered with the flag false. Unlike getImageMetadata, neither path
	 * retries on access denied.
	 */
	public final void getImageList(final ReceiveImageListener listener) {
		CameraSession cc = camera.controller;
		if (cc == null) {
			listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		List<ObjectDateTime> ImageListForSort = new ArrayList<>();
		boolean getMetadataTransaction = false;
		Set<Short> metaData = new HashSet<>();
		// supportsOperations checks this set, and the path is chosen once per call.
		metaData.addAll(GetObjectsMetaDataTransaction.Companion.getOperationCodes());

		if (cc.supportsOperations(metaData)) {
			// MetaDataTransactionでの取得
			getMetadataTransaction = true;
			logger.d("getObjectMetaData");
			GetObjectMetadataAction metadataAction = (GetObjectMetadataAction) cc.getAction(Actions.GET_OBJECT_META_DATA);
			if (metadataAction == null) {
				listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION);
				return;
			}

			if (metadataAction.execute()) {
				listener.onCompletedImageAll(metadataAction.getResultList(), getMetadataTransaction);
				return;
			} else {
				ActionError response = metadataAction.getError();
				if (response instanceof ActionErrorWithCode) {
					listener.onError(toReceiveImageErrorCode(((ActionErrorWithCode) response).responseCode));
					return;
				} else {
					listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR);
					return;
				}
			}
		} else {
			// 従来の取得
			logger.d("getObjectHandlesAction");
			GetImagesHandlesAction handlesAction = (GetImagesHandlesAction) cc.getAction(Actions.GET_IMAGE_HANDLES);
			// Stays null both when the action is missing and when it fails with an error that has
			// no response code; both cases end as UNSUPPORTED_ACTION below.
			List<ObjectHandleInfo> imageListForSort = null;
			if (handlesAction == null) {
				logger.e(CameraImageManagementRepository.ImageErrorCode.UNSUPPORTED_ACTION.toString());
			} else if (handlesAction.execute()) {
				imageListForSort = handlesAction.getResultList();
			} else {
				ActionError response = handlesAction.getError();
				if (response instanceof ActionErrorWithCode) {
					listener.onError(toReceiveImageErrorCode(getResponseCode((ActionErrorWithCode) response)));
					return;
				}
			}

			if (imageListForSort == null) {
				listener.onError(CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION);
				return;
			} else {
				// Sorting happens before conversion, so imageList keeps HandleComparator's order.
				Collections.sort(imageListForSort, new HandleComparator());
				ArrayList<ObjectDateTime> imageList = new ArrayList<>();
				for (ObjectHandleInfo info : imageListForSort) {
					imageList.add(new ObjectDateTime(info));
				}
				listener.onCompletedImageAll(imageList, getMetadataTransaction);
				return;
			}
		}
	}

	/**
	 * Starts a download of image and reports a failure by writing request.errorCodes[0] instead of
	 * calling a listener. Paths that set no error leave that slot as it was.
	 */
	public final void receiveImage(final CameraImageSummary image,
	                               final CameraReceiveImageSize size,
	                               final ReceiveImageErrorHolder request) {
		logger.d();

		CameraSession cc = camera.controller;
		if (cc == null) {
			logger.e("FAILED_COMMUNICATION_TO_CAMERA");
			request.errorCodes[0] = CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
			return;
		}

		// Video types ignore size and always go to receiveObject.
		if (image.imageType.equals(CameraImageType.MOV) || image.imageType.equals(CameraImageType.MP4) || image.imageType.equals(CameraImageType.OTHER_VIDEO)) {
			logger.d("{} : ** VIDEO DATA ONLY **", size.toString());
			receiveObject(image, request, cc);
			return;
		}

		switch (size) {
			case IMAGE_ORIGINAL: {
				logger.d("{} : ** RECEIVE THREAD ASSIGN **", size.toString());

				receiveObject(image, request, cc);
				break;
			}

			// IMAGE_2MP only logs: no transfer starts and no error code is written.
			case IMAGE_2MP: {
				logger.d("{} : ** ASSIGNED FUNCTION IS NOT SUPPORTED**", size.toString());
				break;
			}

			default: {
				// Any other size is reported as SYSTEM_ERROR.
				request.errorCodes[0] = CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR;
				break;
			}
		}
	}

	/**
	 * Runs the get-object action on its own thread and blocks the caller until the latch handed to
	 * ReceiveImageCallback is counted down. request is given to the same callback.
	 */
	public final void receiveObject(CameraImageSummary image,
	                                ReceiveImageErrorHolder request,
	                                CameraSession cc) {

		GetObjectAction receiveObjectAction = (GetObjectAction) cc.getAction(Actions.GET_OBJECT);

		if (receiveObjectAction == null) {
			logger.e("UNSUPPORTED_ACTION");
			request.errorCodes[0] = CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION;
			return;
		}
		receiveObjectAction.objectHandle = image.handle;
		// 受信完了の待ち合わせ用
		CountDownLatch latch = new CountDownLatch(1);

		// Checked after the handle is set but before the callback or thread exist, so a cancel
		// here writes CANCEL and starts nothing.
		if (Thread.currentThread().isInterrupted()) {
			request.errorCodes[0] = CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL;
			return;
		}

		ReceiveImageCallback callback = new ReceiveImageCallback(this, request, latch);

		PtpLog.debug("GetObjectAction", "call action");
		// Each of the three failure branches sets an error state on the action and calls
		// callback.onInterrupted on this thread instead of starting the transfer. The method still
		// goes on to await the latch below.
		Connection connection = receiveObjectAction.connection.getConnection();
		if (connection == null) {
			PtpLog.error("GetObjectAction", "uninitialized connection error");
			receiveObjectAction.setState(ActionTimeoutError.INSTANCE);
			callback.onInterrupted(receiveObjectAction);
		} else if (receiveObjectAction.objectHandle == 0) {
			PtpLog.error("GetObjectAction", "Object handle isn't set");
			receiveObjectAction.setState(InvalidParamStatus.INSTANCE);
			callback.onInterrupted(receiveObjectAction);
		} else if (!receiveObjectAction.startThread(new GetObjectActionThread(receiveObjectAction, receiveObjectAction, connection, callback))) {
			PtpLog.error("GetObjectAction", "command thread has been started");
			receiveObjectAction.setState(ThreadErrorResult.INSTANCE);
			callback.onInterrupted(receiveObjectAction);
		}

		try {
			latch.await();
		} catch (InterruptedException e) {
			logger.d("interrupted");
			// 割り込まれた場合は受信を中断して終了を待つ
			try {
				receiveObjectAction.stopThread();
				latch.await();
			} catch (InterruptedException e1) {
				logger.d("interrupted while cancelling");
			}
		}
	}

	/**
	 * Same flow as receiveObject for an object that is still being recorded, reading from offset.
	 * Errors go to listener.reportReceiveError, and the latch goes to ImageReceiveCallback2.
	 */
	public final void receiveObjectDuringRecording(int objectHandle,
	                                               long offset,
	                                               ReceiveImageErrorHandler listener) {
		logger.d();

		CameraSession cc = camera.controller;
		if (cc == null) {
			logger.e("FAILED_COMMUNICATION_TO_CAMERA");
			listener.reportReceiveError(CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
			return;
		}

		GetObjectDuringRecordingAction recordingAction = (GetObjectDuringRecordingAction) cc.getAction(Actions.GET_OBJECT_FOR_DURING_RECORDING);
		if (recordingAction == null) {
			logger.e("UNSUPPORTED_ACTION");
			listener.reportReceiveError(CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION);
			return;
		}
		recordingAction.objectHandle = objectHandle;
		// The offset is written under the action's monitor, so code that synchronizes on the same
		// action sees the new value; objectHandle is set outside the lock.
		synchronized (recordingAction) {
			recordingAction.offset = offset;
		}
		// 受信完了の待ち合わせ用
		CountDownLatch latch = new CountDownLatch(1);

		// As in receiveObject, a cancel before the thread starts reports CANCEL and starts
		// nothing.
		if (Thread.currentThread().isInterrupted()) {
			listener.reportReceiveError(CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL);
			return;
		}

		ImageReceiveCallback2 callback = new ImageReceiveCallback2(this, listener, latch);

		PtpLog.debug("GetObjectDuringRecordingAction", "call action");
		Connection connection = recordingAction.connection.getConnection();
		if (connection == null) {
			PtpLog.error("GetObjectDuringRecordingAction", "uninitialized connection error");
			recordingAction.setState(ActionTimeoutError.INSTANCE);
			callback.onInterrupted(recordingAction);
		} else if (recordingAction.objectHandle == 0) {
			PtpLog.error("GetObjectDuringRecordingAction", "Object handle isn't set");
			recordingAction.setState(InvalidParamStatus.INSTANCE);
			callback.onInterrupted(recordingAction);
		} else if (!recordingAction.startThread(new GetObjectDuringRecordingActionThread(recordingAction, recordingAction, connection, callback))) {
			PtpLog.error("GetObjectDuringRecordingAction", "command thread has been started");
			recordingAction.setState(ThreadErrorResult.INSTANCE);
			callback.onInterrupted(recordingAction);
		}

		try {
			latch.await();
		} catch (InterruptedException e) {
			// 割り込まれた場合は受信を中断して終了を待つ
			try {
				// Same stop-then-wait handling as receiveObject, except that the first interrupt
				// is not logged.
				recordingAction.stopThread();
				latch.await();
			} catch (InterruptedException e1) {
				logger.d("interrupted while cancelling");
			}
		}
	}

	/**
	 * getImageMetadata relies on this mapping of 8207 to ACCESS_DENIED to decide on a retry; any
	 * unlisted code becomes CAMERA_ERROR.
	 */
	public static CameraImageManagementRepository.ReceiveImageErrorCode toReceiveImageErrorCode(short responseCode) {
		switch (responseCode) {
			case 8208: // No thumbnail found
				return CameraImageManagementRepository.ReceiveImageErrorCode.NO_THUMBNAIL_PRESENT;
			case 8211: // Store not available
				return CameraImageManagementRepository.ReceiveImageErrorCode.STORE_NOT_AVAILABLE;
			case 8199: // Incomplete transfer
				return CameraImageManagementRepository.ReceiveImageErrorCode.INCOMPLETE_TRANSFER;
			case 8195: // Session was not opened
				return CameraImageManagementRepository.ReceiveImageErrorCode.SESSION_NOT_OPEN;
			case 8207: // Access denied
				return CameraImageManagementRepository.ReceiveImageErrorCode.ACCESS_DENIED;
			case 8201: // Invalid object handle
				return CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_OBJECT_HANDLE;
			case 8196: // Invalid transaction ID
				return CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_TRANSACTION_ID;
			case 8198: // Parameter not supported
				return CameraImageManagementRepository.ReceiveImageErrorCode.PARAMETER_NOT_SUPPORTED;
			case -4094:
				return CameraImageManagementRepository.ReceiveImageErrorCode.TIMEOUT;
			case -4095:
				return CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA;

			default:
				return CameraImageManagementRepository.ReceiveImageErrorCode.CAMERA_ERROR;
		}
	}

	/**
	 * Lists fewer codes than the other mappers: 8199, 8208 and -4094 are absent, and any unlisted
	 * code becomes SYSTEM_ERROR instead of CAMERA_ERROR.
	 */
	public static CameraImageManagementRepository.GetObjectPropValueErrorCode toGetObjectPropValueErrorCode(short responseCode) {
		switch (responseCode) {
			case 8211: // Store not available
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.STORE_NOT_AVAILABLE;
			case 8195: // Session was not opened
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.SESSION_NOT_OPEN;
			case 8207: // Access denied
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.ACCESS_DENIED;
			case 8201: // Invalid object handle
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_OBJECT_HANDLE;
			case 8196: // Invalid transaction ID
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_TRANSACTION_ID;
			case 8198: // Parameter not supported
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.PARAMETER_NOT_SUPPORTED;
			case -4095:
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA;

			default: // その他
				return CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR;
		}
	}
}
