/*
 * Converts Android URIs into filesystem paths or File objects. getPathFromUri chooses a strategy
 * by document authority or URI scheme. External-storage documents are built from their "type:rest"
 * document id. Downloads, media and plain content URIs go through getDataColumnValue. File URIs
 * return their path directly. Below API 30 the "_data" column is read. From API 30 on, the path is
 * built from the storage volume directory, relative_path and display name. Depending on the case,
 * a failure yields an empty string, null or a thrown exception.
 */
package app.backend;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public abstract class UriPathUtils {
    public static final TagLogger LOG = new TagLogger(UriPathUtils.class);

    /**
     * Joins path pieces with single slashes. Example: ("/a/", "/b//", "c") gives "/a", then
     * "/a/b", then "/a/b/c". The first piece keeps its leading slash, while later pieces lose
     * leading slashes and every piece loses trailing ones. A null piece throws
     * NullPointerException.
     */
    public static String joinPaths(String... paths) {
        StringBuilder builder = new StringBuilder();
        for (String path : paths) {
            if (builder.length() != 0) {
                path = "/" + path.replaceAll("^/+", "");
            }
            path = path.replaceAll("/+$", "");
            builder.append(path);
        }
        return builder.toString();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();

            if ("com.android.externalstorage.documents".equals(authority)) {
                // Example id "primary:DCIM/x.jpg" gives type "primary" and remainder "DCIM/x.jpg";
                // an id without a colon makes split[1] throw ArrayIndexOutOfBoundsException.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    File sdcard = getStorageRoot(context);
                    // When the storage root is unavailable (getStorageRoot returns null), the
                    // result is an empty string rather than a partial path.
                    return sdcard != null ?
                            sdcard.getAbsolutePath() + "/" + split[1] : "";
                } else {
                    // A non-primary type is used as a volume folder, e.g. "SD01:Pictures/a.jpg"
                    // becomes "/storage/SD01/Pictures/a.jpg".
                    StringBuilder path = new StringBuilder();
                    path.append("/storage/").append(type).append("/")
                            .append(split[1]);
                    return path.toString();
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // The document id must parse as a long, or Long.valueOf throws
                // NumberFormatException; it is appended as the row id of the public downloads URI.
                return getDataColumnValue(
                        context,
                        ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(DocumentsContract.getDocumentId(uri))),
                        null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Only the part after the colon is used, as the _ID in a query on the external
                // files collection; the part before it is ignored.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                return getDataColumnValue(
                    context,
                    MediaStore.Files.getContentUri("external"),
                    MediaStore.Images.Media._ID + "=?",
                    new String[] {split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content URI is queried as-is with no selection.
                return getDataColumnValue(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Reached for unhandled authorities, for other schemes and whenever a branch above does
        // not return.
        return "";
    }

    /**
     * Returns the path string, "" when the query throws IllegalArgumentException or the volume is
     * not mounted, and null when no row is found or either API 30 column is not a string. Each
     * cursor is closed by try-with-resources.
     */
    public static String getDataColumnValue(
        Context context, Uri uri, String selection, String[] selectionArgs) {
        if (Build.VERSION.SDK_INT < 30) {
            String column = "_data";
            String[] projection = {column};
            try (Cursor cursor = context.getContentResolver().query(
                uri, projection, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                    // absent; the catch below turns that into "".
                    int index = cursor.getColumnIndexOrThrow(column);
                    return cursor.getString(index);
                }
            } catch (IllegalArgumentException e) {
                LOG.getClass();
                return "";
            }
        } else {
            String column1 = "_display_name";
            String column2 = "relative_path";
            String[] projection = {column1, column2};
            String fileName = null;
            String relativePath = null;
            try (Cursor cursor = context.getContentResolver().query(
                uri, projection, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index1 = cursor.getColumnIndexOrThrow(column1);
                    // Only string cells are read, so a NULL cell leaves the name or path null and
                    // the method falls through to return null.
                    if (cursor.getType(index1) == Cursor.FIELD_TYPE_STRING) {
                        fileName = cursor.getString(index1);
                    }
                    int index2 = cursor.getColumnIndexOrThrow(column2);
                    if (cursor.getType(index2) == Cursor.FIELD_TYPE_STRING) {
                        relativePath = cursor.getString(index2);
                    }
                    if (fileName != null && relativePath != null) {
                        StorageManager storageManager =
                            (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                        StorageVolume volume = storageManager.getStorageVolume(uri);
                        // The name is appended right after relative_path with no separator, e.g.
                        // volume dir + "/" + "DCIM/Camera/" + "a.jpg".
                        return volume.getState().equals(Environment.MEDIA_MOUNTED) ?
                            volume.getDirectory().getAbsolutePath() + "/" + relativePath + fileName
                            : "";
                    }
                }
            } catch (IllegalArgumentException e) {
                LOG.getClass();
                return "";
            }
        }
        return null;
    }

    public static boolean fileExists(String path) {
        // Null or empty paths give false without touching the filesystem.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Same two strategies as getDataColumnValue, but returns a File, or null when nothing is found
     * or the query fails. Below API 30 only SecurityException is caught.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        File file = null;

        if (Build.VERSION.SDK_INT < 30) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Index 0 is the DATA column, because it is the only column in the projection.
                    return new File(cursor.getString(0));
                }
            } catch (SecurityException e) {
                LOG.getClass();
            }
            return file;
        }
        String[] projection = {
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH
        };
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndexOrThrow(
                    MediaStore.MediaColumns.DISPLAY_NAME);
                String displayName =
                    cursor.getType(nameColumn) == Cursor.FIELD_TYPE_STRING ?
                        cursor.getString(nameColumn) : null;
                int pathColumn = cursor.getColumnIndexOrThrow(
                    MediaStore.MediaColumns.RELATIVE_PATH);
                String relativePath =
                    cursor.getType(pathColumn) == Cursor.FIELD_TYPE_STRING ?
                        cursor.getString(pathColumn) : null;
                if (displayName != null && relativePath != null) {
                    StorageManager storageManager =
                        (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                    StorageVolume volume = storageManager.getStorageVolume(uri);
                    File root = volume.getDirectory();
                    // The directory part comes from the volume that holds the URI, not from
                    // getStorageRoot.
                    File fullPath = new File(root, relativePath + displayName);
                    return fullPath;
                }
            }
            return file;
        } catch (SecurityException e) {
            LOG.getClass();
        } catch (IllegalArgumentException e) {
            LOG.getClass();
        }
        return file;
    }

    /**
     * Below API 30 returns the legacy external storage directory. From API 30 on it returns the
     * primary volume's directory only while that volume is mounted, and null otherwise.
     */
    public static File getStorageRoot(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return Environment.getExternalStorageDirectory();
        } else {
            StorageManager storageManager =
                    (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (storageManager.getPrimaryStorageVolume().getState().equals(
                Environment.MEDIA_MOUNTED)) {
                StorageVolume volume = storageManager.getPrimaryStorageVolume();
                return volume.getDirectory();
            } else {
                return null;
            }
        }
    }

    /**
     * Example: "a/b/c.jpg" gives "c.jpg". Trailing slashes are dropped by split, so "a/b/" gives
     * "b". "/" splits into an empty array and throws ArrayIndexOutOfBoundsException.
     */
    public static String getLastPathSegment(String fullPath) {
        String[] paths = fullPath.split("/");
        return paths[paths.length - 1];
    }
}
