package app.camera

import androidx.lifecycle.ViewModelProvider
import app.solribex.LanvoToSettingViewModel
import com.belvelia.norvabex.presentation.top.TopActivity

/**
 * Lazy initializer. Index 0 gives CameraConnectViewModel, 1 gives LanvoToSettingViewModel, and any
 * other index gives the result of restoreToolbarForTag(). Callers must cast the Any result.
 */
class TopLazyProvider(private val activity: TopActivity,private val index:Int):() -> Any {
    override fun invoke(): Any {
        return when(index){
            0->{ ViewModelProvider(activity, activity.viewModelFactory).get(CameraConnectViewModel::class.java)}
            1->{ ViewModelProvider(activity, activity.viewModelFactory).get(LanvoToSettingViewModel::class.java)}
            else->{activity.restoreToolbarForTag() }
        }
    }


}
