/*
 * DBFlow TypeConverter that stores a Uri as a String column and reads it back with Uri.parse.
 */
package app.backend;

import android.net.Uri;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public final class UriTypeConverter extends TypeConverter {
    @Override
    public final Object getDBValue(Object tableName) { return getDBValue((Uri) tableName); }

    @Override
    public final Object getModelValue(Object dbValue) { return Uri.parse((String) dbValue); }

    /** Uri をSQLite保存用文字列に変換する */
    public static String getDBValue(Uri uri) {
        String scheme = uri.getScheme();
        String ssPart = uri.getEncodedSchemeSpecificPart();
        String fragment = uri.getEncodedFragment();
        StringBuilder stringBuilder = new StringBuilder();
        if (scheme != null && scheme.length() > 0) {
            stringBuilder.append(scheme);
            stringBuilder.append(":");
        }
        stringBuilder.append(ssPart);
        if (fragment != null && fragment.length() > 0) {
            stringBuilder.append("#");
            stringBuilder.append(fragment);
        }
        return stringBuilder.toString();
    }
}
