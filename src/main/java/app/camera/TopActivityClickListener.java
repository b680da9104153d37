package app.camera;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.belvelia.norvabex.presentation.top.TopActivity;

public final class TopActivityClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TopActivity activity;

    public TopActivityClickListener(TopActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TopActivity act = this.activity;
        
        switch (this.action) {
            case 0:
                // In debug mode the whole session is reset, instead of only restarting the search.
                if (act.getViewModel().debugMode) {
                    act.getViewModel().resetConnection();
                } else {
                    act.getViewModel().resumeConnection();
                }
                break;
            case 1:
                act.resetToTopState();
                break;
            default:
                // The crop screen is closed and its progress dialog dismissed before the pager fragment's onResume is
                // called, so that call no longer finds "crop". The connection reset comes last.
                act.getTopRouter().showCropScreen(false);
                act.getTopRouter().dismissProgress();
                Fragment fragment = act.getSupportFragmentManager().findFragmentByTag("pager");
                // If no fragment is tagged "pager", the resume step is skipped.
                if (fragment != null) {
                    fragment.onResume();
                }
                act.getViewModel().resetConnection();
                break;
        }
    }
}
