/*
 * Finds the camera's media folders in two listing passes over the camera session. The first pass
 * lists the first-level directories of a storage and keeps the handles of those named DCIM or
 * CLIPDATA. The second pass lists the directories inside each kept folder and sends them to the
 * DirectoryListCallback's onCompleted. Both passes use static helpers on
 * CameraImageRepositoryImpl, each given an error callback. A null result from a helper ends the
 * run with no further call to the listener here. A missing camera controller is reported as
 * FAILED_COMMUNICATION_TO_CAMERA before any listing starts.
 */
package app.backend;

import app.action.factories.CameraSession;
import camera.objecthandle.ObjectHandleInfo;

import com.belvelia.sage.backend.data.entities.camera.CameraDirectory;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase;

import java.util.ArrayList;
import java.util.List;

import app.action.factories.ActionRegistry;
/**
 * Lists the camera directories found inside the DCIM and CLIPDATA folders of a storage.
 */
public final class CameraDirectoryFetcher {
    public static final TagLogger LOG = new TagLogger(CameraDirectoryFetcher.class);

    /**
     * Supplies the camera session through camera.controller, which is read once for each pass.
     */
    public final CameraImageRepositoryImpl imageRepository;

    public CameraDirectoryFetcher(CameraImageRepositoryImpl imageRepository) {
        this.imageRepository = imageRepository;
    }


    /**
     * userInfo serves as the request id: it goes to every listing helper and into the error
     * callback, from which the second pass reads it back.
     */
    public void fetchDirectories(int userInfo, DirectoryListCallback listener) {
        CameraImageRepositoryImpl repository = this.imageRepository;
        // Wraps this fetcher, the request id and the listener so the first pass's helpers can
        // report errors; the second pass later unpacks these same three values.
        DirectoryErrorCallback errorListener = new DirectoryErrorCallback(this, userInfo, listener);

        CameraSession actionRegistry = repository.camera.controller;
        // Checked before any listing, because every helper call needs the session.
        if (actionRegistry == null) {
            CameraImageManagementRepository.DirectoryErrorCode errorCode = CameraImageManagementRepository.DirectoryErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            errorCode.toString();
            errorListener.onDirectoryError(errorCode);
            return;
        }

        // Parent handle 0 is used for the first level; the second pass puts each kept folder's
        // handle in this same position.
        List<ObjectHandleInfo> handleList = CameraImageRepositoryImpl.getRootDirectories(actionRegistry, userInfo, 0, errorListener);
        if (handleList == null) {
            return;
        }

        // Gets info for each handle; toCameraDirectories then pairs the handles with these infos
        // to build CameraDirectory objects.
        ArrayList infoList = CameraImageRepositoryImpl.getDirectories(actionRegistry, handleList, errorListener);
        if (infoList == null) {
            return;
        }

        List<CameraDirectory> directories = CameraImageRepositoryImpl.toCameraDirectories(handleList, infoList, userInfo);
        ArrayList<Integer> dcimDirHandles = new ArrayList<>();

        for (CameraDirectory directory : directories) {
            String directoryName = directory.name;
            // Exact, case-sensitive match, and both names are kept when present: first-level names
            // DCIM, MISC and CLIPDATA keep two handles.
            boolean isStorageRoot = directoryName.equals("DCIM") || directoryName.equals("CLIPDATA");
            if (isStorageRoot) {
                dcimDirHandles.add(directory.handle);
            }
        }

        // With no matching folder, NOT_EXIST_DCIM_DIRECTORY is converted by toUseCaseErrorCode and
        // sent straight to the listener's onError, not through the error callback.
        if (dcimDirHandles.isEmpty()) {
            DirectoryListCallback listener1 = errorListener.listener;
            CameraImageManagementRepository.DirectoryErrorCode errorCode = CameraImageManagementRepository.DirectoryErrorCode.NOT_EXIST_DCIM_DIRECTORY;
            CameraDirectoryUseCase.ErrorCode useCaseErrorCode = toUseCaseErrorCode(errorCode);
            listener1.onError(useCaseErrorCode);
            return;
        }

        // Reads the fetcher, request id and listener back from the first error callback; the new
        // DirectoryErrorHandler carries only the fetcher and the listener.
        CameraDirectoryFetcher fetcher = errorListener.owner;
        int userInfo1 = errorListener.requestId;
        DirectoryListCallback parentListener = errorListener.listener;
        CameraImageRepositoryImpl repository2 = fetcher.imageRepository;
        DirectoryErrorHandler directoryErrorHandler = new DirectoryErrorHandler(fetcher, parentListener);

        // The controller is read again rather than reused; if it is null by now, the same
        // communication error goes to the second handler.
        CameraSession actionRegistry2 = repository2.camera.controller;
        if (actionRegistry2 == null) {
            CameraImageManagementRepository.DirectoryErrorCode directoryErrorCode = CameraImageManagementRepository.DirectoryErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            directoryErrorCode.toString();
            directoryErrorHandler.onDirectoryError(directoryErrorCode);
            return;
        }

        ArrayList<ObjectHandleInfo> dcimHandles = new ArrayList<>();

        for (Integer parentHandle : dcimDirHandles) {
            // A null result for one parent only skips that parent, so the folders of the other
            // parents are still collected into the one list.
            List<ObjectHandleInfo> foldersHandles = CameraImageRepositoryImpl.getRootDirectories(actionRegistry2, userInfo1, parentHandle.intValue(), directoryErrorHandler);
            if (foldersHandles != null) {
                dcimHandles.addAll(foldersHandles);
            }
        }

        // Unlike the per-parent listing, a null here ends the run with no onCompleted call.
        ArrayList parseFolderTask = CameraImageRepositoryImpl.getDirectories(actionRegistry2, dcimHandles, directoryErrorHandler);
        if (parseFolderTask == null) {
            return;
        }

        ArrayList<CameraDirectory> parsedFolders = CameraImageRepositoryImpl.toCameraDirectories(dcimHandles, parseFolderTask, userInfo1);
        DirectoryListCallback listener3 = directoryErrorHandler.listener;
        // Reached only when both passes produced results; the list holds the folders of all kept
        // parents, in the order the parents were found.
        listener3.onCompleted(parsedFolders);

    }


    /**
     * Maps each repository directory error code to the use case code of the same name, and any
     * other value to SYSTEM_ERROR; a null errorCode throws NullPointerException at the switch.
     */
    public static CameraDirectoryUseCase.ErrorCode toUseCaseErrorCode(CameraImageManagementRepository.DirectoryErrorCode errorCode) {
        switch (errorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                return CameraDirectoryUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            case TIMEOUT:
                return CameraDirectoryUseCase.ErrorCode.TIMEOUT;
            case PARAMETER_NOT_SUPPORTED:
                return CameraDirectoryUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
            case SESSION_NOT_OPEN:
                return CameraDirectoryUseCase.ErrorCode.SESSION_NOT_OPEN;
            case INVALID_TRANSACTION_ID:
                return CameraDirectoryUseCase.ErrorCode.INVALID_TRANSACTION_ID;
            case INCOMPLETE_TRANSFER:
                return CameraDirectoryUseCase.ErrorCode.INCOMPLETE_TRANSFER;
            case INVALID_OBJECT_HANDLE:
                return CameraDirectoryUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
            case STORE_NOT_AVAILABLE:
                return CameraDirectoryUseCase.ErrorCode.STORE_NOT_AVAILABLE;
            case NOT_EXIST_DCIM_DIRECTORY:
                return CameraDirectoryUseCase.ErrorCode.NOT_EXIST_DCIM_DIRECTORY;
            case ACCESS_DENIED:
                return CameraDirectoryUseCase.ErrorCode.ACCESS_DENIED;
            case UNSUPPORTED_ACTION:
                return CameraDirectoryUseCase.ErrorCode.UNSUPPORTED_ACTION;
            case CAMERA_ERROR:
                return CameraDirectoryUseCase.ErrorCode.CAMERA_ERROR;
            default:
                return CameraDirectoryUseCase.ErrorCode.SYSTEM_ERROR;
        }
    }
}
