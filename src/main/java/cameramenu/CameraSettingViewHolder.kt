package cameramenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * One saved camera setting's row in the camera menu list (camera_list_item): the row, its name,
 * the check and selected marks and the row menu button, set by CameraMenuAdapter.
 */
class CameraSettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var itemLayout: ConstraintLayout
    lateinit var nameView: TextView
    lateinit var checkView: ImageView
    lateinit var selectedView: ImageView
    lateinit var menuView: ImageView
}
