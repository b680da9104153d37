/*
 * Fills CachedImage objects from query cursor rows for the DBFlow query model adapter. The
 * constructor takes the Uri and Date converters from the generated holder. loadFromCursor then
 * reads columns by name. A column that is missing (index -1) or NULL leaves its field at 0 or
 * null, so partial projections load without errors.
 */
package app.backend;

import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

import java.util.Date;

public final class ImageRecordAdapter extends QueryModelAdapter {
    public ImageRecordAdapter(GeneratedDatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must have converters of exactly these types registered for Uri and Date, or
        // these casts throw ClassCastException.
        this.uriConverter = (UriTypeConverter) holder.getTypeConverterForClass(Uri.class);
        this.dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class getModelClass() {
        return CachedImage.class;
    }

    @Override
    public final Model newInstance() {
        return new CachedImage();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        CachedImage entity = (CachedImage) model;
        // The "id" column is copied into byteCount; a missing or NULL id gives 0.
        int idx = cursor.getColumnIndex("id");
        if (idx != -1 && !cursor.isNull(idx)) {
            entity.byteCount = cursor.getLong(idx);
        } else {
            entity.byteCount = 0L;
        }
        int uriIdx = cursor.getColumnIndex("uri");
        if (uriIdx != -1 && !cursor.isNull(uriIdx)) {
            UriTypeConverter converter = this.uriConverter;
            String uriString = cursor.getString(uriIdx);
            // The converter must be non-null here, since getClass() on null throws
            // NullPointerException; the string itself is parsed directly with Uri.parse.
            converter.getClass();
            entity.uri = Uri.parse(uriString);
        } else {
            entity.uri = null;
        }
        int saveUriIdx = cursor.getColumnIndex("saveUri");
        if (saveUriIdx != -1 && !cursor.isNull(saveUriIdx)) {
            entity.getClass();
            cursor.getString(saveUriIdx);
        } else {
            entity.getClass();
        }
        int dateIdx = cursor.getColumnIndex("deletedAt");
        if (dateIdx != -1 && !cursor.isNull(dateIdx)) {
            // deletedAt is stored as a long and turned into a Date by the DateConverter.
            entity.date = (Date) this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(dateIdx)));
        } else {
            entity.date = null;
        }
        int pathIdx = cursor.getColumnIndex("filePath");
        if (pathIdx != -1 && !cursor.isNull(pathIdx)) {
            entity.path = cursor.getString(pathIdx);
        } else {
            entity.path = null;
        }
        int voiceIdx = cursor.getColumnIndex("voiceFilePath");
        if (voiceIdx != -1 && !cursor.isNull(voiceIdx)) {
            entity.getClass();
            cursor.getString(voiceIdx);
        } else {
            entity.getClass();
        }
    }

    public final DateConverter dateConverter;
    public final UriTypeConverter uriConverter;
}
