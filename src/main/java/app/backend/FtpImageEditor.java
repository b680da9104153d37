/*
 * Turns a MediaStore image into a resized, recompressed JPEG for FTP upload. editImage drives
 * every step: it reads the edit settings, looks up the image summary, screens out RAW and
 * unreadable sources, then decodes and optionally aligns and scales the bitmap. It hands a
 * JPEG-quality copy to saveEditedImage, which writes it through the shared cache and reports the
 * outcome. The instance fields carry state between these steps, so editImage must run before
 * buildUploadPath or saveEditedImage, which rely on the fileUri and ftpImageFile it sets. A
 * separate cancel flag can be raised, cleared and read, but the editing code never checks it.
 */
package app.backend;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;

import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase.EditImageListener;
import androidx.exifinterface.media.ExifInterface;
import app.iptc.ImageIptcManager;
import android.media.MediaScannerConnection;
import app.libversion.BoundedCache;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Re-encodes a MediaStore image as a JPEG in cacheDir/ftp_upload and reports the result through
 * the callback, which must be an EditImageCallback. FORCED_ORIGINAL means no edited file was
 * produced (RAW, empty source or failed write), ERROR_FILE means the source could not be read or
 * named, and EDIT_FILE carries the new file's Uri.
 */
public final class FtpImageEditor {
    public static final TagLogger log = new TagLogger(FtpImageEditor.class);
    /**
     * Source image Uri, set by editImage from the summary and read again by buildUploadPath.
     */
    public Uri fileUri = null;
    /**
     * quality is passed to Bitmap.compress, whose range is 0 to 100. When resize is on, resizeVal
     * is the target length in pixels of the image's longer side.
     */
    public int quality;
    public boolean resize;
    public int resizeVal;
    /**
     * True when the last decoded image was wider than tall; a square image leaves it unchanged.
     */
    public boolean mL = false;//ワイド退避フラグ
    /**
     * Output directory cacheDir/ftp_upload, created by editImage; it stays null until the first
     * editImage call.
     */
    public File ftpImageFile;
    public boolean cancel = false;
    /**
     * Pixel size of the decoded source before any alignment, used for the no-upscale test when
     * isRotate is false.
     */
    public int beforeWid = 0;
    public int beforeHgt = 0;
    /**
     * JPEG suffixes tried in this order by buildUploadPath; matching is case-sensitive, so both
     * cases are listed.
     */
    public final List<String> extention = Arrays.asList(".JPG", ".jpg", ".JPEG", ".jpeg");

    public final Context context;
    public final SmartDeviceImageRepository summaryRepository;
    public final FtpUploader bitmapProcessor;

    public FtpImageEditor(
            Context context,
            SmartDeviceImageRepository summaryRepository,
            FtpUploader bitmapProcessor
    ) {
        this.context = context;
        this.summaryRepository = summaryRepository;
        this.bitmapProcessor = bitmapProcessor;
    }

    public void saveEditedImage(
            Bitmap editedBitmap,
            String queryFilePath,
            String uploadedAbsPath,
            boolean isRotate,
            String displayName,
            SmartDeviceImageSummary summary,
            EditImageListener callback
    ) {
        Uri editFileUri;
        // filePath takes only the file name of uploadedAbsPath and puts it under ftpImageFile.
        // Since buildUploadPath already places the name there, both normally name the same file,
        // which editFileUri also points at.
        String fileName = uploadedAbsPath.substring(uploadedAbsPath.lastIndexOf("/") + 1, uploadedAbsPath.length());
        String filePath = ftpImageFile.getPath() + "/" + fileName;
        editFileUri = Uri.fromFile(new File(uploadedAbsPath));
        BoundedCache writer = bitmapProcessor.getProcessor().cache;
        boolean saved;
        // Locks the cache shared through bitmapProcessor, so another thread cannot interleave its
        // own store and save between these two calls. save runs only when store succeeded.
        synchronized (writer) {
            if (!writer.store(editedBitmap, queryFilePath, filePath)) {
                saved = false;
            } else {
                saved = writer.save(editedBitmap, filePath, displayName);
            }
        }
        // On failure the original is forced, and any partly written output at editFileUri is
        // removed after the callback.
        if (!saved) {
            ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.FORCED_ORIGINAL, null);
            deleteEditImage(editFileUri);
        } else {
            // Without rotation the pixels keep the source layout, so the summary's orientation
            // number is written into the new file's EXIF; an aligned image skips this. A failed
            // EXIF write is only printed, and EDIT_FILE is still reported.
            if (!isRotate) {
                try {
                    ExifInterface exif = new ExifInterface(editFileUri.getPath().toString());
                    // キャッシュファイルのオリエンテーションを設定する
                    exif.setAttribute("Orientation", String.valueOf(summary.dirNumber));
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.EDIT_FILE, editFileUri);
        }
    }

    public String queryFilePath(Uri uri) {
        // Before Android R the DATA column holds the absolute path. From R on, the path is rebuilt
        // from the storage volume root, RELATIVE_PATH and DISPLAY_NAME, and the relative path is
        // expected to end in a slash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String[] fileNameColumnRow = {MediaStore.MediaColumns.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, fileNameColumnRow, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getCount() != 0) {
                    String filePath = cursor.getString(0);
                    cursor.close();
                    return filePath;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // For a volume root /storage/emulated/0, RELATIVE_PATH DCIM/Camera/ and DISPLAY_NAME
            // DSC_0001.JPG, the result is /storage/emulated/0/DCIM/Camera/DSC_0001.JPG.
            String[] fileNameColumnRow = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, fileNameColumnRow, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = "";
                String relativePath;
                // getColumnIndexOrThrow throws IllegalArgumentException for an absent column,
                // which becomes an empty result. Any other throwable still closes the cursor
                // before propagating.
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (cursor.getType(columnIndex) != Cursor.FIELD_TYPE_STRING) {
                        cursor.close();
                        return "";
                    } else {
                        displayName = cursor.getString(columnIndex);
                    }
                    int relativeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH);
                    if (cursor.getType(relativeColumnIndex) != Cursor.FIELD_TYPE_STRING) {
                        cursor.close();
                        return "";
                    } else {
                        relativePath = cursor.getString(relativeColumnIndex);
                    }
                } catch (IllegalArgumentException e) {
                    cursor.close();
                    return "";
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
                cursor.close();
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume storageVolume = storageManager.getStorageVolume(uri);
                File directory = storageVolume.getDirectory();
                return directory.toString() + "/" + relativePath + displayName;
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        // An empty string is returned when no row or usable column is found; buildUploadPath then
        // finds no extension and also returns empty.
        return "";
    }

    public String buildUploadPath() {

        String queryFilePath = queryFilePath(fileUri);
        String path = queryFilePath.substring(queryFilePath.lastIndexOf("/") + 1, queryFilePath.length());
        String jpegExt = null;
        // Every suffix is tried and the last one found in the name wins, so the list order decides
        // between matches.
        Iterator<String> it = extention.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (path.contains(next)) {
                jpegExt = next;
            }
        }
        // An empty string tells editImage the source has no JPEG name, which it reports as
        // ERROR_FILE.
        if (jpegExt == null) {
            return "";
        }
        // The name is cut at the first occurrence of the suffix and the suffix is re-added,
        // dropping anything after it: DSC_0001.JPG.tmp becomes DSC_0001.JPG.
        String actionFlag = path.substring(0, path.indexOf(jpegExt, 0));
        path = actionFlag + jpegExt;
        String uploadedAbsPath = kotlinx.coroutines.a_2.c(ftpImageFile.toString() + "/", path);
        return uploadedAbsPath;
    }


    public void deleteAllEditImage() {
        String cacheDir = context.getCacheDir().toString();
        File cacheFile = new File(kotlinx.coroutines.a_2.c(cacheDir, "/ftp_upload"));
        if (cacheFile.exists()) {
            // Only plain files directly inside ftp_upload are deleted; subdirectories and their
            // contents stay.
            for (File file : cacheFile.listFiles()) {
                if (file.isDirectory()) {
                    continue;
                }
                file.delete();
            }

        }
    }

    public void deleteEditImage(Uri uri) {
        String filePath = uri.getPath().toString();
        File targetFile = new File(filePath);
        // A failed delete is not reported to the caller.
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    /**
     * resize処理
     *
     * @param callback listener
     */
    public void editImage(long piUuid, Bundle editInfo, boolean isRotate, String displayName, EditImageListener callback) {
        // Settings are read from the Bundle under the EditInfo constant names; per Bundle, an
        // absent int key yields 0 and an absent boolean yields false.
        this.quality = editInfo.getInt(EditImageUseCase.EditInfo.CHANGE_QUALITY_VAL.name());
        this.resize = editInfo.getBoolean(EditImageUseCase.EditInfo.CHANGE_RESIZE.name());
        this.resizeVal = editInfo.getInt(EditImageUseCase.EditInfo.CHANGE_RESIZE_VAL.name());
        String cacheDir = context.getCacheDir().toString();
        ftpImageFile = new File(cacheDir + "/ftp_upload");
        if (!ftpImageFile.exists()) {
            ftpImageFile.mkdirs();
        }
        SmartDeviceImageSummary summary = summaryRepository.findSummaryById(piUuid);
        // A missing summary goes to the owner's listener as an upload error instead of as an edit
        // pattern.
        if (summary == null) {
            ((EditImageCallback) callback).owner.listener.onError(FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD);
            return;
        }
        fileUri = summary.uri;
        if (summary.imageType == SmartDeviceImageType.RAW) {
            ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.FORCED_ORIGINAL, null);
            return;
        }
        try {
            // Only the size is needed, so the descriptor is closed at once. A zero or negative
            // size, meaning empty or unknown, forces the original.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fileUri, "r");
            long statSize = pfd.getStatSize();
            try {
                pfd.close();
            } catch (IOException ignored) {
            }
            if (statSize <= 0) {
                ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.FORCED_ORIGINAL, null);
                return;
            }
        } catch (FileNotFoundException e) {
            ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.ERROR_FILE, null);
            return;
        }
        try {
            ContentResolver content = context.getContentResolver();
            InputStream in = content.openInputStream(fileUri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // BitmapFactory returns null for data it cannot decode.
            if (bitmap == null) {
                ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.ERROR_FILE, null);
                return;
            }
            beforeHgt = bitmap.getHeight();
            beforeWid = bitmap.getWidth();
            // ratio is short side over long side, at most 1: a 6000 by 4000 image sets mL and
            // ratio 0.6667. A square gives 1 and leaves mL as it was, which makes no difference
            // because both branches then scale to the same size.
            float ratio;
            if (beforeWid > beforeHgt) {
                //横長画像を想定
                mL = true;
                ratio = (float) beforeHgt / (float) beforeWid;
            } else if (beforeHgt > beforeWid) {
                //縦長画雑を想定
                mL = false;
                ratio = (float) beforeWid / (float) beforeHgt;
            } else {
                //正方形が来た場合
                ratio = 1;
            }

            ByteArrayOutputStream compressedByteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap editedBitmap = bitmap;
            Bitmap alignedBitmap = bitmap;
            if (isRotate) {
                // alignBitmap may return null, in which case the unaligned bitmap is used.
                alignedBitmap = bitmapProcessor.alignBitmap(bitmap);
                if (alignedBitmap == null) {
                    alignedBitmap = bitmap;
                }
            }
            int wid = alignedBitmap.getWidth();
            int hgt = alignedBitmap.getHeight();
            if (resize) {
                // With rotation and a non-square result, the aligned size decides which side is
                // long; otherwise the pre-alignment mL flag decides.
                if ((isRotate && wid != hgt) ? wid > hgt : mL) {
                    // There is no upscaling: a long side already below resizeVal keeps its size.
                    // Otherwise the long side becomes resizeVal and the short side resizeVal times
                    // ratio, truncated: 6000 by 4000 with resizeVal 2048 gives 2048 by 1365.
                    if (!isRotate && beforeWid < resizeVal || (isRotate && (wid < resizeVal))) {
                        if (isRotate) {
                            editedBitmap = alignedBitmap;
                        }
                    } else {
                        wid = resizeVal;
                        hgt = (int) (resizeVal * ratio);
                        editedBitmap = Bitmap.createScaledBitmap(alignedBitmap, wid, hgt, true);
                    }
                } else {
                    // Portrait counterpart: the height is compared and set, and the width is
                    // derived from ratio.
                    if (!isRotate && beforeHgt < resizeVal || (isRotate && (hgt < resizeVal))) {
                        if (isRotate) {
                            editedBitmap = alignedBitmap;
                        }
                    } else {
                        hgt = resizeVal;
                        wid = (int) (resizeVal * ratio);
                        editedBitmap = Bitmap.createScaledBitmap(alignedBitmap, wid, hgt, true);
                    }
                }
            }
            // The JPEG bytes are decoded again so that the bitmap passed on carries the loss of
            // the chosen quality.
            editedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, compressedByteArrayOutputStream);
            compressedByteArrayOutputStream.close();
            byte[] compressedBytes = compressedByteArrayOutputStream.toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedBytes);
            Bitmap compressed = BitmapFactory.decodeStream(byteArrayInputStream);
            String queryFilePath = queryFilePath(fileUri);
            String uploadedAbsPath = buildUploadPath();
            // Paths longer than 200 characters are refused, as well as an empty one.
            if (uploadedAbsPath.isEmpty() || uploadedAbsPath.length() > 200) {
                ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.ERROR_FILE, null);
                return;
            }
            // Asks the media scanner to rescan the source path; the scan runs asynchronously and
            // no completion callback is given.
            MediaScannerConnection.scanFile(context, new String[]{queryFilePath}, null, null);
            saveEditedImage(compressed, queryFilePath, uploadedAbsPath,
                    isRotate, displayName, summary, callback);
        } catch (IOException | IllegalArgumentException e) {
            ((EditImageCallback) callback).onEditPatternChanged(EditImageUseCase.EditPattern.ERROR_FILE, null);
        }
    }

    public String getCacheDir() {
        return context.getCacheDir().toString();
    }

    /**
     * The cancel flag is only set, cleared and read through these methods; nothing in this class
     * acts on it.
     */
    public void uploadCancel() {
        this.cancel = true;
    }

    public void initCancelFlg() {
        this.cancel = false;
    }

    public boolean getUploadCancelState() {
        return cancel;
    }

    public Context getContext() {
        return context;
    }

}
