/*
 * Carries one DBFlow query result row: a byte count, a date, a file path and a Uri.
 */
package app.backend;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.BaseQueryModel;

import java.util.Date;

public final class CachedImage extends BaseQueryModel {
    public long byteCount;

    public Date date;

    public String path;
    public Uri uri;

}
