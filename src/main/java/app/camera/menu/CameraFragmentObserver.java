package app.camera.menu;

import androidx.lifecycle.Observer;

import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment;

import java.util.List;

public final class CameraFragmentObserver implements Observer {
    public final int variant;
    public final CameraMenuFragment fragment;

    public CameraFragmentObserver(CameraMenuFragment cameraMenuFragment, int i) {
        this.variant = i;
        this.fragment = cameraMenuFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Variant 0 refreshes on any non-null list, even an empty one.
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                if (list != null) {
                    this.fragment.updateListView();
                    return;
                }
                return;
            default:
                // A null flag does nothing. Otherwise the list refreshes and the flag is stored.
                // The result shows at once while the app is in the foreground (the flag the
                // process lifecycle keeps), else IMPORT_CAMERA waits for onResume, whatever the
                // flag's value.
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    CameraMenuFragment cameraMenuFragment = this.fragment;
                    cameraMenuFragment.updateListView();
                    cameraMenuFragment.isImportRequested = bool;
                    if (cameraMenuFragment.getViewModel().isForeground) {
                        cameraMenuFragment.importCameraSettings();
                        return;
                    } else {
                        cameraMenuFragment.resultDialogType = CameraMenuFragment.ResultDialogType.IMPORT_CAMERA;
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
