package app.backend;

import app.records.CountedRecord;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadUrl;

import java.util.function.Function;

/**
 * The element mappings of the upload queue's streams, by kind: 0 an upload row to its summary (via
 * the repository), 1 an upload URL row to its LanvoToUploadUrl (via the loader), 2 and 3 an upload
 * row to its id, 4 an upload URL to the URL, 5 a queued record to its object handle.
 */
public final class SummaryMapper implements Function<Object, Object> {
    public final int kind;
    public final Object owner;

    public SummaryMapper(int kind) {
        this(kind, null);
    }

    public SummaryMapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return ((LanvoToUploadRepository) owner).toSummary((SmartDeviceImageUpload) value);
            case 1:
                return ((LanvoToUploadUrlLoader) owner).toUploadUrl((TimestampedLabel) value);
            case 2:
                return UploadStatusQueries.getImageId((SmartDeviceImageUpload) value);
            case 3:
                return UploadStatusQueries.getImageKey((SmartDeviceImageUpload) value);
            case 4:
                return ((LanvoToUploadUrl) value).uploadUrl;
            default:
                return ((CountedRecord) value).index;
        }
    }
}
