/*
 * Switches the screen from FTP editing back to the FTP preset list when it runs. If showMessage is
 * set, it then passes the success string to U4_2.m. Kind 0 does the switch by hand on an
 * AlbumSettingActivity through fragment transactions. Any other kind hands it to an
 * FtpSettingRouter.
 */
package app.album.settings

import androidx.appcompat.widget.Toolbar
import app.ftp.settings.FtpSettingRouter
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity

/**
 * Returns to the FTP preset list and optionally shows the success message.
 */
class DeferredUiTask(val showMessage: Boolean, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        // target must match kind: 0 needs an AlbumSettingActivity and any other value an
        // FtpSettingRouter, otherwise the cast throws ClassCastException.
        when(kind){
            0->{
                (target as AlbumSettingActivity).run {
                    val ftpFragment = supportFragmentManager.findFragmentByTag("ftp_edit")
                    
                    // The edit fragment is removed in its own transaction before the preset list
                    // is added, and a missing "ftp_edit" fragment only skips the removal.
                    ftpFragment?.let {
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.anim_hide_menu, R.anim.anim_hide_menu)
                            .remove(it)
                            .commit()
                    }
                    
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.albumSettingFragment, FtpPresetFragment(), "album_setting_ftp_preset_list")
                    }.commit()
                    
                    supportActionBar?.title = getString(R.string.album_setting_ftp_preset_title)
                    findViewById<Toolbar>(R.id.album_setting_toolbar).setNavigationIcon(R.drawable.back)
                    
                    if (showMessage) U4_2.m(this, getString(R.string.ftp_setting_success))
                }
            }else->{
                (target as FtpSettingRouter).run {
                    dismissFtpEdit()
                    showPresetList()
                    
                    if (showMessage) U4_2.m(activity, activity.getString(R.string.ftp_setting_success))
                }
            }
        }
        

    }
}
