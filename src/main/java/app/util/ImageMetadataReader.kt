package app.util

import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Reads one column of the first row a content URI gives (display name, size, last modified), as
 * the import and settings-restore code asks for it.
 */
object ImageMetadataReader {
    @JvmStatic
    fun getColumnValue(context: Context, uri: Uri, column: String): Any? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                null
            } else when (cursor.getType(0)) {
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(0)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(0)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(0)
                else -> cursor.getString(0)
            }
        }

    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? =
        getColumnValue(context, uri, column)?.toString()

    /** Throws when the URI has no such value, so callers fall back to their own default. */
    @JvmStatic
    fun queryLong(context: Context, uri: Uri, column: String): Long =
        when (val value = getColumnValue(context, uri, column)) {
            is Number -> value.toLong()
            is String -> value.toLong()
            else -> throw NoSuchElementException(column)
        }
}
