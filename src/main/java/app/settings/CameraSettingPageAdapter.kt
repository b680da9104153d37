/*
 * Builds a new settings fragment for each pager position from the CameraSettingCategory constant
 * with that ordinal, so the page count and page order follow the enum's declaration.
 */
package app.settings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.autocapture.AfWbSettingFragment
import app.autocapture.ExposureSettingFragment
import app.autocapture.ImageSettingsFragment
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory

/**
 * The camera setting screen's pages, one a CameraSettingCategory in its order: exposure, image
 * and AF/WB settings.
 */
class CameraSettingPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = CameraSettingCategory.values().size

    /**
     * Position n picks the constant with ordinal n, and the when names every constant, so adding a
     * constant without a branch stops compilation.
     */
    override fun createFragment(position: Int): Fragment =
        when (CameraSettingCategory.values()[position]) {
            CameraSettingCategory.EXPOSURE -> ExposureSettingFragment()
            CameraSettingCategory.IMAGE -> ImageSettingsFragment()
            CameraSettingCategory.AF_WB -> AfWbSettingFragment()
        }
}
