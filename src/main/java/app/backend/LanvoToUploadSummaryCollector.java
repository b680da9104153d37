/*
 * Runs inside a database transaction and links stored upload records to image summaries. Each
 * upload row is looked up in the upload store by its object handle, and each row that resolves is
 * updated with that summary's id. Only the updated summaries are returned, in the order
 * getAllUploads produced them.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary;

import java.util.ArrayList;
import java.util.List;

public final class LanvoToUploadSummaryCollector implements ResultTransformer {

    public final LanvoToUploadManager dataSource;

    public LanvoToUploadSummaryCollector(LanvoToUploadManager dataSource) {
        this.dataSource = dataSource;
    }

    @Override  // app.backend.ResultTransformer
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        List<LanvoToUploadSummary> uploadSummaryList = dataSource.uploadDao.getAllUploads();
        List<LanvoToUploadSummary> updatedUploadSummaryList = new ArrayList<>();
        for (LanvoToUploadSummary uploadSummary : uploadSummaryList) {
            SmartDeviceFindCameraImageSummary imageSummary = dataSource.uploadStore.findSummaryById(uploadSummary.objectHandle);
            // An upload whose handle finds no summary is skipped: it is not updated and does not
            // appear in the returned list.
            if (imageSummary != null) {
                // Besides the transaction and the upload id, only imageSummary.id is passed, in
                // the second-to-last position; every other field argument is null.
                updatedUploadSummaryList.add(dataSource.uploadDao.updateSummary(
                        dbTransactionHolder, uploadSummary.id, null, null, null, null, null, null, null,
                        imageSummary.id, null));
            }
        }
        return updatedUploadSummaryList;
    }
}
