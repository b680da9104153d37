/*
 * Decides whether the app may write to a save location. Below API 33 it checks the
 * WRITE_EXTERNAL_STORAGE runtime permission and ignores the URI; from API 33 it looks for a
 * persisted URI permission matching the URI.
 */
package app.backend;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.ContextCompat;

/**
 * 保存先のURI書き込み許可確認
 */
final public class UriWritePermissionChecker {

    public static final TagLogger LOG = new TagLogger(UriWritePermissionChecker.class);

    public final Context context;

    public UriWritePermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * URLの書き込み許可を確認する
     *
     * @param url 書き込み許可を確認するURI
     * @return 書き込み許可があるかどうか
     */
    public final boolean canWriteUri(Uri url) {
        if (Build.VERSION.SDK_INT < 33) {
            LOG.getClass();
            // 0 is PackageManager.PERMISSION_GRANTED, so any denial yields false.
            return ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
        LOG.getClass();
        // A null or empty URI counts as writable on API 33 and later.
        if (url == null || url.toString().isEmpty()) {
            return true;
        } else {
            // The first persisted grant whose URI equals the argument decides the answer; with no
            // match the result is false.
            for (UriPermission uriPermission : this.context.getContentResolver().getPersistedUriPermissions()) {
                if (uriPermission.getUri().equals(url)) {
                    return uriPermission.isWritePermission();
                }
            }
            LOG.getClass();
            return false;
        }
    }
}
