/*
 * Static helpers: a null-tolerant equality test and a shared ClientLibrary created on first use
 * from the registered version of the pose-detection-common library.
 */
package posedetection.common;

import app.camera.tabs.AutoCaptureModeMapping;
import app.camera.tabs.ClientLibrary;
import versioning.DelayState;

public abstract class PoseCommonUtils {
    public static ClientLibrary client;

    public static boolean objectsEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static synchronized AutoCaptureModeMapping getClient() {
        // Creation runs under the class lock. A missing version throws before client is assigned,
        // so a later call tries again.
        if (client == null) {
            String libraryVersion = DelayState.registry.getLibraryVersion("pose-detection-common");
            if (libraryVersion == null) {
                throw new NullPointerException("Null clientLibraryVersion");
            }
            client = new ClientLibrary(libraryVersion);
        }
        return client;
    }
}
