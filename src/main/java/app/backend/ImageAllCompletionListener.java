/*
 * Callback pair that reports either a completed image list with a flag, or an error.
 */
package app.backend;

import java.util.List;

public interface ImageAllCompletionListener {

    void onCompletedImageAll(List images, Boolean bool);

    void onError();
}
