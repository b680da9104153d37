/*
 * Sets the toolbar's navigation icon and click handler on the router's activity, comparing an icon
 * id against the ordinals of CustomInputRouting.NavigationIconId. BACK and CLOSE install
 * NavigationClickListener, which navigates back. DUMMY shows a circle with TopClickListener. Any
 * other id removes the icon.
 */
package app.customInput

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.camera.menu.TopClickListener
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.custom.CustomInputRouting

class NavigationRouter(val activity: AppCompatActivity) {

    fun showNavigationIcon(iconId: Int) {
        if (iconId == CustomInputRouting.NavigationIconId.BACK.ordinal) {
            // The activity's layout must contain R.id.toolbar, because each branch uses the lookup
            // result without a null check.
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationIcon(R.drawable.jog_tab_back_indicator)
            toolbar.setNavigationOnClickListener(
                NavigationClickListener(
                    this,
                    0
                )
            )
        } else if (iconId == CustomInputRouting.NavigationIconId.DUMMY.ordinal) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationIcon(R.drawable.shape_circle_white_88)
            toolbar.setNavigationOnClickListener(TopClickListener(0))
        } else if (iconId == CustomInputRouting.NavigationIconId.CLOSE.ordinal) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_baseline_close_24)
            toolbar.setNavigationOnClickListener(
                NavigationClickListener(
                    this,
                    1
                )
            )
        } else {
            activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
        }
    }
}
