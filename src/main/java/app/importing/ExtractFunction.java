/*
 * A single Function whose kind picks which value to pull from its input. Kind 0 gives a FileInfo
 * date in epoch milliseconds. Kinds 1 to 5 map a Character, an upload record or a record to a
 * string, key, id, URL or index. The input must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
package app.importing;

import camera.objecthandle.ObjectDateTime;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadUrl;

import app.records.CountedRecord;

import java.util.function.Function;

import app.backend.LanvoToCyclicUploader;
import app.backend.SmartDeviceImageUpload;
import app.backend.UploadStatusQueries;

public final class ExtractFunction implements Function {
    public final int kind;

    public ExtractFunction(int what) {
        this.kind = what;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                return ((FileInfo) object).date.getTime();
            case 1:
                return String.valueOf((Character) object);
            case 2:
                return UploadStatusQueries.getImageKey((SmartDeviceImageUpload) object);
            case 3:
                return UploadStatusQueries.getImageId((SmartDeviceImageUpload) object);
            case 4:
                return ((LanvoToUploadUrl) object).uploadUrl;
            case 5:
                return ((CountedRecord) object).index;
            default:
                // Any kind outside 0 to 5, negative ones included, lands here.
                return LanvoToCyclicUploader.getSummaryId((ObjectDateTime) object);
        }
    }
}
