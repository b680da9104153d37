package launcher

import androidx.activity.result.ActivityResult
import app.activityresult.ResultListener as ActivityResultListener

/**
 * The result callback of a launcher whose result nothing reads: kind 2 is the image detail's
 * share launcher, which only starts the share sheet.
 */
class ResultListener(val kind: Int) : ActivityResultListener<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
