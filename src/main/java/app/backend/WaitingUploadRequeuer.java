/*
 * Pages through all stored image summaries, newest first, 10000 at a time. For each summary whose
 * status is WAITING_UPLOAD, it asks the transaction runner to apply an update setting that image's
 * status to ERROR, tagged as a still JPEG. Each update is submitted as soon as its summary is
 * seen, while paging continues.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WaitingUploadRequeuer {

    public final SmartDeviceImageRepository repository;

    public final DatabaseTransactionRunner retryQueue;

    /** Status updates posted by the upload side, written one at a time in the order posted. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WaitingUploadRequeuer(SmartDeviceImageRepository repository, DatabaseTransactionRunner retryQueue) {
        this.repository = repository;
        this.retryQueue = retryQueue;
    }

    public final void requeueWaitingUploads() {
        // Marks every image still waiting for upload as failed
        ArrayList<SmartDeviceImageSummary> summaries = null;
        int offset = 0;
        // The loop runs at least once, since summaries starts null, and repeats only while a page
        // comes back full. For example, 25000 rows are read as pages of 10000, 10000 and 5000 at
        // offsets 0, 10000 and 20000, then the loop stops. With exactly 20000 rows, a third, empty
        // page is read before stopping.
        while (summaries == null || summaries.size() == 10000) {
            // Reads the next page from the current offset, newest first.
            summaries = this.repository.querySummaries(
                    new SmartDeviceImageConditions(SortOrder.DESC),
                    offset, 10000
            );
            for (SmartDeviceImageSummary summary : summaries) {
                // Summaries in any other status, ERROR included, are left untouched.
                if (summary.uploadStatus != SmartDeviceImageUploadStatus.WAITING_UPLOAD) {
                    continue;
                }
                this.retryQueue.runInTransaction(
                        new ImageUploadStatusUpdate(this,
                                summary.id,
                                SmartDeviceImageUploadStatus.ERROR,
                                SmartDeviceImageType.STILL_JPEG)
                );
            }
            // The offset advances by the rows read, not by the rows updated, so each query starts
            // just past the previous page.
            offset += summaries.size();
        }
    }
}
