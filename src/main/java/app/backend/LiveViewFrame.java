/*
 * Pairs live view data with its JPEG bytes. The array is stored as given, not copied.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;

public final class LiveViewFrame {
    public final CameraLiveViewData viewData;
    public final byte[] jpegBytes;
    public LiveViewFrame(CameraLiveViewData viewData, byte[] jpegBytes) { this.viewData = viewData; this.jpegBytes = jpegBytes; }
}
