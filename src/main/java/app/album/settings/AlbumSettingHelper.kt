/*
 * Commits a FragmentUtils transition for the fragment tagged album_setting, with the context-menu
 * exit animation in both animation slots.
 */
package app.album.settings

import androidx.appcompat.app.AppCompatActivity
import app.util.FragmentUtils
import com.belvelia.norvabex.R

class AlbumSettingHelper(activity: AppCompatActivity) {
    val activity: AppCompatActivity = activity

    fun dismissAlbumSettings() {
        val host = this.activity
        val fragmentManager = host.getSupportFragmentManager()
        val found = fragmentManager.findFragmentByTag("album_setting")
        // When no fragment carries the tag, no transaction is built or committed.
        if (found == null) return
        val info = host.getSupportFragmentManager()
        val setup = FragmentUtils.createTransitionWithListener(info, info, R.anim.dialogfragment_context_menu_exit, R.anim.dialogfragment_context_menu_exit, found)
        setup.commit()
    }
}
