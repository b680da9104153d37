/*
 * Initialises DBFlow with the application, then picks an implementation by type code: 0 gives
 * ImageDownloadManager, 1 gives ImageUploader, and any other value gives null.
 */
package app.device2;

import com.belvelia.norvabex.NorvabexApplication;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public interface ImageUploaderFactory {
    static ImageUploaderFactory create(int connectionType, NorvabexApplication app) {
        FlowManager.init(new FlowConfig.Builder(app).build());

        switch (connectionType) {
            case 0:
                return new ImageDownloadManager(app);
            case 1:
                return new ImageUploader(app);
            default:
                return null;
        }
    }
}
