package app.activityresult;

import androidx.activity.result.ActivityResultCallback;

/**
 * A result callback for an activity-result launcher. A class that serves launchers of several
 * contracts takes Object and casts the result to the type each contract gives.
 */
public interface ResultListener<O> extends ActivityResultCallback<O> {
}
