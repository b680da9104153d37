package lanvoto;

/**
 * Receives the paired device's information: id, project, creator and whether it is paused.
 */
public interface LanvoToStatusCallback extends LanvoToErrorCallback {

    void onSuccess(String id, String projectName, String creatorName, boolean isPaused);
}
