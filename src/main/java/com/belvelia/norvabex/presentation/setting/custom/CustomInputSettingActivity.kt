package com.belvelia.norvabex.presentation.setting.custom

import android.os.Build
import android.os.Bundle
import android.view.Menu
import app.album.settings.ActionClickListener
import app.album.settings.ActivityTransitions
import app.album.settings.UiActionHandler
import app.customInput.NavigationRouter
import app.customInput.SettingsFragment
import app.debounce.MediaUtils
import app.viewmodel.ViewModelFactory
import androidx.activity.addCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the custom input settings: the settings screen, the IPTC field list ("iptc_custom"), the
 * suggestion lists ("custom_input_setting_list") and one list's entries ("suggest_list"), each added
 * over the one below.
 */
class CustomInputSettingActivity : BaseActivity() {

    lateinit var router: NavigationRouter
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = createActivityComponent()
        router = component.createDialogHost()
        viewModelFactory = component.createViewModelFactory()
        setContentView(R.layout.activity_custom_input_setting)
        setSupportActionBar(findViewById(R.id.toolbar))

        // A recreated activity gets its settings fragment back from the fragment manager.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, SettingsFragment(), "custom_input_setting")
            .commit()
        router.showNavigationIcon(CustomInputRouting.NavigationIconId.BACK.ordinal)
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener(ActionClickListener(3, this))

        onBackPressedDispatcher.addCallback(this) { UiActionHandler(1, this@CustomInputSettingActivity)(this) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applyCustomInputSettingEnter(this)
            ActivityTransitions.applyCustomInputSettingExit(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_guid, menu)
        return true
    }

    /** The navigation that the toolbar icons go back through. */
    fun navigator(): CustomInputSettingActivity = this

    fun navigateBack() = handleBackPress()

    fun handleBackPressed() = handleBackPress()

    /**
     * Removes the top screen: the entries of a list, then the lists or the field list; on the
     * settings screen the activity closes. Presses within 400 ms of a handled one are ignored.
     */
    fun handleBackPress() {
        if (MediaUtils.frameRateLoading) {
            return
        }
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
        }
        val top = listOf("suggest_list", "custom_input_setting_list", "iptc_custom")
            .firstNotNullOfOrNull { supportFragmentManager.findFragmentByTag(it) }
        if (top != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_hide_setting, R.anim.anim_hide_setting)
                .remove(top)
                .commit()
            if (top.tag == "suggest_list") {
                router.showNavigationIcon(CustomInputRouting.NavigationIconId.BACK.ordinal)
            }
            return
        }
        finish()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
        }
    }
}
