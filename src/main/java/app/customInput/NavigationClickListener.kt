/*
 * Toolbar navigation click handler that casts the router's activity to CustomInputSettingActivity
 * and navigates back through its navigator; both routing types do the same.
 */
package app.customInput

import android.view.View
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity

class NavigationClickListener(private val router: NavigationRouter, private val routingType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (routingType) {
            0 -> {
                (router.activity as CustomInputSettingActivity).navigator().navigateBack()
            }

            else -> {
                (router.activity as CustomInputSettingActivity).navigator().navigateBack()
            }
        }
    }
}
