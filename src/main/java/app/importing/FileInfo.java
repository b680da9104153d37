/*
 * Holds a file's Uri together with its date, which ExtractFunction kind 0 reads.
 */
package app.importing;

import android.net.Uri;

import java.util.Date;

public final class FileInfo {
    public final Uri uri;
    public final Date date;

    public FileInfo(Uri uri, Date date) {
        this.uri = uri;
        this.date = date;
    }
}
