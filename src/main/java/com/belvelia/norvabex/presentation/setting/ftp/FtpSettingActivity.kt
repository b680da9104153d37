package com.belvelia.norvabex.presentation.setting.ftp

import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import app.album.settings.ActionClickListener
import app.album.settings.ActivityTransitions
import app.album.settings.UiActionHandler
import app.ftp.settings.FtpSettingRouter
import app.ftp.settings.FtpSettingViewModel
import app.settings.ViewModelSupplier
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.BaseActivity

/**
 * Hosts the FTP server presets: the preset list ("ftp_preset_list") and, over it, one preset's edit
 * screen ("ftp_edit"), both shown through FtpSettingRouter.
 */
class FtpSettingActivity : BaseActivity() {

    lateinit var router: FtpSettingRouter
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel = lazy(ViewModelSupplier(14, this))

    fun getViewModel(): FtpSettingViewModel = viewModel.value as FtpSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelFactory = createActivityComponent().createViewModelFactory()
        router = FtpSettingRouter(this)
        setContentView(R.layout.activity_ftp_setting)
        setSupportActionBar(findViewById(R.id.toolbar))
        router.showPresetList()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ActionClickListener(5, this))
        onBackPressedDispatcher.addCallback(this) { UiActionHandler(4, this@FtpSettingActivity)(this) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applyFtpSettingEnter(this)
            ActivityTransitions.applyFtpSettingExit(this)
        }
    }

    /** The preset screens show their items (add, save, apply, retry) of the shared toolbar menu. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_guid, menu)
        return true
    }

    /** Back: the edit screen goes back to the list; on the list the activity closes. */
    fun applyFtpSettings() {
        if (supportFragmentManager.findFragmentByTag(FtpSettingRouter.TAG_EDIT) != null) {
            router.dismissFtpEdit()
            router.showPresetList()
            return
        }
        finish()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
        }
    }
}
