/*
 * Builds an object on request: each type code names the class that fragment must be, and invoke
 * casts fragment to it and asks a ViewModelProvider for one ViewModel class. The owner is usually
 * the host activity. Callers in the same activity that request the same class therefore get one
 * shared instance, created by whichever factory was used first. Two codes return iterators instead
 * of view models, which is why the result type is Any?. A fragment of the wrong class for its code
 * makes the cast throw ClassCastException.
 */
package app.settings

import androidx.lifecycle.ViewModelProvider

import app.autocapture.AfWbSettingFragment
import app.album.LanvoToFirstMessageFragment
import app.album.WifiFirstMessageFragment
import app.album.settings.AlbumSettingFragment
import app.album.settings.AlbumSettingViewModel
import app.album.settings.ToggleSettingsFragment
import app.callback.AiFilterFragment
import app.callback.AiFilterViewModel
import app.camera.CameraConnectViewModel
import app.camera.CameraMainFragment
import app.camera.PreviewFragment
import app.camera.TopFragment
import app.autocapture.CameraSettingFragment
import app.customInput.CustomInputListFragment
import app.customInput.CustomInputViewModel
import app.customInput.DetailFragment
import app.customInput.ReorderableListFragment
import app.customInput.SettingsFragment as CustomInputSettingsFragment
import app.customInput.SuggestTagsFragment
import app.ftp.settings.FtpPresetEditFragment
import app.ftp.settings.FtpPresetListFragment
import app.ftp.settings.FtpSettingViewModel
import app.notification.NotificationDetailFragment
import app.notification.NotificationListViewModel
import app.iptc2.IptcEditFragment
import app.iptc2.IptcEditViewModel
import subscription.StopPurchasingFragment
import wifi.camera.ui.WifiConnectFragment

import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2

import functions.NoArgFunction

/**
 * type and fragment are fixed at construction and read again on each invoke, so every call repeats
 * the lookup. For view model codes, the owner's store returns the same instance after the first
 * call.
 */
class ViewModelSupplier constructor(val type : Int, val fragment: Any) : NoArgFunction {

    override fun invoke(): Any? {
        return when (type) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // invoke must run while it is. The second argument is used as the factory only when
            // the owner's store has no CameraConnectViewModel yet.
            0  -> ViewModelProvider((fragment as SettingsFragment).requireActivity(), fragment.presenter).get(
                CameraConnectViewModel::class.java)
            1  -> ViewModelProvider((fragment as AiFilterFragment).requireActivity(), fragment.settings).get(
                AiFilterViewModel::class.java)
            2  -> ViewModelProvider((fragment as AlbumSettingFragment).requireActivity(), fragment.viewModelFactory).get(
                AlbumSettingViewModel::class.java)
            3  -> ViewModelProvider((fragment as ToggleSettingsFragment).requireActivity(), fragment.viewModelFactory).get(
                AlbumSettingViewModel::class.java)
            // Types 4, 8 and 14 pass the activity itself as the owner. They share instances with
            // fragments of that activity that request the same class through requireActivity, for
            // example 4 with 2 and 3.
            4  -> ViewModelProvider((fragment as AlbumSettingActivity), fragment.dataStore).get(
                AlbumSettingViewModel::class.java)
            5  -> ViewModelProvider((fragment as CameraSettingFragment).requireActivity(), fragment.cameraSettings).get(
                CameraConnectViewModel::class.java)
            6  -> ViewModelProvider((fragment as CameraMenuFragment).requireActivity(), fragment.settingsComponent).get(
                CameraConnectViewModel::class.java)
            // The owner is the parent fragment rather than the activity. Types 7 and 16 must resolve
            // to the same owner to share one IptcEditViewModel.
            7  -> ViewModelProvider((fragment as SuggestTagsFragment).requireParentFragment(), fragment.appComponent).get(
                IptcEditViewModel::class.java)
            8  -> ViewModelProvider((fragment as CustomInputSettingActivity), fragment.viewModelFactory).get(
                CustomInputViewModel::class.java)
            9  -> ViewModelProvider((fragment as CustomInputListFragment).requireActivity(), fragment.appComponent).get(
                CustomInputViewModel::class.java)
            10 -> ViewModelProvider((fragment as ReorderableListFragment).requireActivity(), fragment.appComponent).get(
                CustomInputViewModel::class.java)
            11 -> ViewModelProvider((fragment as CustomInputSettingsFragment).requireActivity(), fragment.presenter).get(
                CustomInputViewModel::class.java)
            12 -> ViewModelProvider((fragment as DetailFragment).requireActivity(), fragment.viewModelFactory).get(
                CustomInputViewModel::class.java)
            // The !! here, and in types 15 and 17, throws NullPointerException when that field is
            // null.
            13 -> ViewModelProvider((fragment as FtpPresetListFragment).requireActivity(), fragment.appComponent!!).get(
                FtpSettingViewModel::class.java)
            14 -> ViewModelProvider((fragment as FtpSettingActivity), fragment.viewModelFactory).get(
                FtpSettingViewModel::class.java)
            15 -> ViewModelProvider((fragment as FtpPresetEditFragment).requireActivity(), fragment.appComponent!!).get(
                FtpSettingViewModel::class.java)
            16 -> ViewModelProvider((fragment as IptcEditFragment).requireParentFragment(), fragment.viewModelFactory).get(
                IptcEditViewModel::class.java)
            17 -> ViewModelProvider((fragment as NotificationDetailFragment).requireActivity(), fragment.viewModelFactory!!).get(
                NotificationListViewModel::class.java)
            18 -> ViewModelProvider((fragment as WifiConnectFragment).requireActivity(), fragment.presenter).get(
                CameraConnectViewModel::class.java)
            19 -> ViewModelProvider((fragment as StopPurchasingFragment).requireActivity(), fragment.viewModelFactory).get(
                CameraConnectViewModel::class.java)
            20 -> ViewModelProvider((fragment as TopFragment).requireActivity(), fragment.appSettings).get(
                CameraConnectViewModel::class.java)
            21 -> ViewModelProvider((fragment as PreviewFragment).requireActivity(), fragment.settingsHolder).get(
                CameraConnectViewModel::class.java)
            22 -> ViewModelProvider((fragment as CameraMainFragment).requireActivity(), fragment.presenter).get(
                CameraConnectViewModel::class.java)
            // Codes 23 and 24 return a plain iterator over the given array or iterable, and no
            // ViewModelProvider is involved.
            23 -> (fragment as Array<*>).iterator()
            24 -> (fragment as Iterable<*>).iterator()
            25 -> ViewModelProvider((fragment as LanvoToFirstMessageFragment).requireActivity(), fragment.viewModelFactory).get(
                CameraConnectViewModel::class.java)
            26 -> ViewModelProvider((fragment as WifiFirstMessageFragment).requireActivity(), fragment.viewModelFactory).get(
                CameraConnectViewModel::class.java)
            27 -> ViewModelProvider((fragment as AutoCaptureFragment).requireActivity(), fragment.appCoordinator).get(
                CameraConnectViewModel::class.java)
            // Any code other than 0 to 28, including negatives, falls to the final branch, which
            // requires an AfWbSettingFragment.
            28 -> ViewModelProvider((fragment as AutoCaptureFragment2).requireActivity(), fragment.settings).get(
                CameraConnectViewModel::class.java)
            else -> ViewModelProvider((fragment as AfWbSettingFragment).requireActivity(), fragment.settingsBridge).get(
                CameraConnectViewModel::class.java)
        }
    }
}
