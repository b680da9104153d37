/*
 * Decides whether the chosen image storage location exists and has enough free space, and returns
 * the answer as a StorageSizeCheckUseCase.ResultCode. checkStorageSize resolves a DocumentFile
 * from the given tree URI or, without one, from the default storage root, asks the
 * ImageStorageWriter for its destination path, measures free bytes with StatFs and finally
 * translates the repository result through resultCodeMap.
 */
package app.backend;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import androidx.documentfile.provider.DocumentFile;

import com.belvelia.sage.backend.data.repositories.smartdevice.ImageStorageRepository;
import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;
import storage.ImageStorageWriter;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StorageSizeChecker {
    /**
     * Four one-to-one pairs with matching names, covering every result checkStorageSize can
     * produce, so its final get never yields null.
     */
    public static final HashMap<ImageStorageRepository.ResultCode, StorageSizeCheckUseCase.ResultCode> resultCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ImageStorageRepository.ResultCode.OK, StorageSizeCheckUseCase.ResultCode.OK), MapUtils.newEntry(ImageStorageRepository.ResultCode.NOT_ENOUGH_STORAGE, StorageSizeCheckUseCase.ResultCode.NOT_ENOUGH_STORAGE), MapUtils.newEntry(ImageStorageRepository.ResultCode.NOT_EXISTS, StorageSizeCheckUseCase.ResultCode.NOT_EXISTS), MapUtils.newEntry(ImageStorageRepository.ResultCode.NO_ACCESS, StorageSizeCheckUseCase.ResultCode.NO_ACCESS)}));
    public final ImageStorageWriter storageAccess;

    public StorageSizeChecker(ImageStorageWriter imageStorageWriter) {
        this.storageAccess = imageStorageWriter;
    }

    public final StorageSizeCheckUseCase.ResultCode checkStorageSize(Uri uri) {
        ImageStorageWriter imageStorageWriter = this.storageAccess;
        Context context = imageStorageWriter.context;
        String destinationPath = null;
        DocumentFile storageDocument;
        // A null or empty URI falls back to UriPathUtils.getStorageRoot; if that also yields null,
        // no document exists and the result is NOT_EXISTS.
        if (uri != null && !uri.toString().isEmpty()) {
            storageDocument = DocumentFile.fromTreeUri(context, uri);
        } else {
            File file = UriPathUtils.getStorageRoot(context);
            if (file != null) {
                storageDocument = DocumentFile.fromFile(file);
            } else {
                storageDocument = null;
            }
        }
        if (storageDocument != null) {
            destinationPath = imageStorageWriter.getDestinationPath(storageDocument);
        }
        ImageStorageRepository.ResultCode imageStorageRepository$ResultCode;
        // NOT_EXISTS covers both a missing document and a writer that returns no destination path.
        if (destinationPath == null) {
            imageStorageRepository$ResultCode = ImageStorageRepository.ResultCode.NOT_EXISTS;
        } else {
            // Starts as NO_ACCESS and is replaced only by the free-space test below.
            imageStorageRepository$ResultCode = ImageStorageRepository.ResultCode.NO_ACCESS;
            if (destinationPath != imageStorageRepository$ResultCode.name()) {
                StatFs statFs = new StatFs(new File(destinationPath).getAbsolutePath());
                // Free bytes are block size times available blocks, both longs: 4096-byte blocks
                // with 25600 free give exactly 104857600, which passes, while 25599 free gives
                // NOT_ENOUGH_STORAGE.
                long availableBlocks = statFs.getAvailableBlocksLong();
                // at least 100 MB must be free
                if (statFs.getBlockSizeLong() * availableBlocks >= 104857600L) {
                    imageStorageRepository$ResultCode = ImageStorageRepository.ResultCode.OK;
                } else {
                    imageStorageRepository$ResultCode = ImageStorageRepository.ResultCode.NOT_ENOUGH_STORAGE;
                }
            }
        }
        StorageSizeCheckUseCase.ResultCode storageSizeCheckUseCase$ResultCode = resultCodeMap.get(imageStorageRepository$ResultCode);
        storageSizeCheckUseCase$ResultCode.equals(StorageSizeCheckUseCase.ResultCode.OK);
        return storageSizeCheckUseCase$ResultCode;
    }
}
