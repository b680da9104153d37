package app.backend;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;

/**
 * The BackendBase database: its tables (saved images, images found on the camera, the LanvoTo
 * upload queue and its upload URLs, the paired cameras, the lens names, the image analysis's face and label rows) and the query models read from them and, for a file of version 1, the columns version 2 added
 * to the saved images.
 */
public final class BackendBaseDatabase extends DatabaseDefinition {
    public BackendBaseDatabase(GeneratedDatabaseHolder holder) {
        addMigration(2, new AddColumnsMigration());
        addModelAdapter(new SmartDeviceImageRecord_Table(holder, this), holder);
        addModelAdapter(new FindCameraImageAdapter(holder, this), holder);
        addModelAdapter(new LanvoToUploadSummaryAdapter(holder, this), holder);
        addModelAdapter(new LanvoToUploadUrlAdapter(this), holder);
        addModelAdapter(new RegisteredCameraInfoAdapter(holder, this), holder);
        addModelAdapter(new LensNameTableAdapter(this), holder);
        addModelAdapter(new FaceInfoModelAdapter(this), holder);
        addModelAdapter(new ImageAnalyzedLabelInfoAdapter(this), holder);
        addQueryModelAdapter(new ImageAnalyzeResultAdapter(this), holder);
        addQueryModelAdapter(new FaceDetectionResultAdapter(this), holder);
        addQueryModelAdapter(new AnalysisResultAdapter(this), holder);
        addQueryModelAdapter(new ImageRecordAdapter(holder, this), holder);
        addQueryModelAdapter(new ImageRecordAdapter2(holder, this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return BackendBase.class;
    }

    @Override
    public String getDatabaseName() {
        return "BackendBase";
    }

    @Override
    public int getDatabaseVersion() {
        return 2;
    }
}
