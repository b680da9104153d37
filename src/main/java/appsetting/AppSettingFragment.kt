package appsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.AppSettingBinding
import app.crop.ui.CropFragment

/**
 * The app setting page of the app menu (FragmentNavigator.showAppSetting adds it under
 * "app_setting"; TopActivity's back handling removes it).
 */
class AppSettingFragment : CropFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AppSettingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }
}
