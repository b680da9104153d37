package app.activityresult;

import androidx.activity.result.ActivityResultCallback;

/**
 * A result callback that takes any result type: one implementing class serves launchers of
 * several contracts, and each kind casts the result to the type its contract gives.
 */
public interface ResultListener extends ActivityResultCallback {
}
