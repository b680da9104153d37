/*
 * Reads the TimestampedLabel rows stored for one file id and turns each into a LanvoToUploadUrl
 * through a SummaryMapper built with this loader. toUploadUrl performs the per-row conversion.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadUrl;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.stream.Collectors;

public final class LanvoToUploadUrlLoader {
    public final List<LanvoToUploadUrl> loadUploadUrls(long fileId) {
        List<LanvoToUploadUrl> list;
        // Filters on FILE_ID and sorts by ID ascending (true in DBFlow's orderBy), so the list
        // keeps ID order. A null query result gives null; an empty result gives an empty list.
        List tasks = SQLite.select().from(TimestampedLabel.class).where(FileRecordColumns.FILE_ID.eq(fileId)).orderBy(FileRecordColumns.ID, true).queryList();
        if (tasks != null) {
            list = (List) tasks.stream().map(new SummaryMapper(1, this)).collect(Collectors.toList());
        } else {
            list = null;
        }
        return list;
    }

    /**
     * The row's timestamp and label become the two LanvoToUploadUrl constructor arguments, in that
     * order.
     */
    public final LanvoToUploadUrl toUploadUrl(TimestampedLabel timestampedLabel) {
        return new LanvoToUploadUrl(timestampedLabel.timestamp, timestampedLabel.label);
    }
}
