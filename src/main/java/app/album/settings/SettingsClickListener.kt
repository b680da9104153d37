/*
 * Opens one of several settings sub-screens over the album edit screen when a view is clicked,
 * with the constructor's id choosing which screen. Every branch follows the same path: a shared
 * flag on MediaUtils blocks repeat clicks for 400 ms, the toolbar's back icon is set, a new
 * fragment is added to the albumSettingFragment container under its own tag, and the action bar
 * title is changed. Ids 0 to 2 reset the keyboard first. Id 3 and every other value first call the
 * router's dismissAlbumSettings. Any id outside 0 to 3 opens the IPTC preset list.
 */
package app.album.settings

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.FragmentUtils

/**
 * The id is fixed at construction, so one instance always opens the same screen. _this supplies
 * the keyboard reset, the activity and the router that every branch uses.
 */
class SettingsClickListener(val id: Int, val _this: AlbumEditFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                _this.resetKeyboard()

                // The flag acts as a debounce shared by all branches, because it is a single field
                // on MediaUtils. A tap at 0 ms sets it, a second tap at 200 ms is ignored, and a
                // tap at 450 ms goes through.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true

                    // The reset runs in GlobalScope on the main thread, so it is not tied to this
                    // fragment's lifecycle and clears the flag after 400 ms even if the fragment
                    // is gone by then.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400)
                        MediaUtils.frameRateLoading = false
                    }

                    // If the fragment has no activity, the safe calls skip only the icon change.
                    // The transaction below still runs, because it takes its activity from the
                    // router.
                    _this.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(R.drawable.action_back_blace)

                    val activity = _this.router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.anim_show_setting, R.anim.anim_show_setting)
                    // add, not replace, stacks the new fragment on top of whatever the container
                    // already holds. The tag is the name this screen can later be found by.
                    fragmentTransaction.add(R.id.albumSettingFragment, AlbumSettingFragment(), "album_camera_import")
                    // The commit goes ahead even if the activity has already saved its state, but
                    // then the change can be lost if the activity is recreated.
                    fragmentTransaction.commitAllowingStateLoss()
                    // The title is set after the commit. If there is no support action bar, only
                    // the title is skipped.
                    activity.supportActionBar?.setTitle(activity.getString(R.string.import_camera_setting_title))
                }
            }
            1 -> {
                _this.resetKeyboard()

                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true

                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400)
                        MediaUtils.frameRateLoading = false
                    }

                    _this.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(R.drawable.action_back_blace)

                    val activity = _this.router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.anim_show_setting, R.anim.anim_show_setting)
                    // Same steps as id 0, but it opens ToggleSettingsFragment under its own tag
                    // and title.
                    fragmentTransaction.add(R.id.albumSettingFragment, ToggleSettingsFragment(), "album_setting_import_file_type")
                    fragmentTransaction.commitAllowingStateLoss()
                    activity.supportActionBar?.setTitle(activity.getString(R.string.import_file_type_title))
                }
            }
            2 -> {
                _this.resetKeyboard()

                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true

                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400)
                        MediaUtils.frameRateLoading = false
                    }

                    _this.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(R.drawable.action_back_blace)

                    val activity = _this.router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.anim_show_setting, R.anim.anim_show_setting)
                    // Same steps again for ImportFolderFragment. Its tag is
                    // "album_setting_save_path" and its title comes from import_folder_title.
                    fragmentTransaction.add(R.id.albumSettingFragment, ImportFolderFragment(), "album_setting_save_path")
                    fragmentTransaction.commitAllowingStateLoss()
                    activity.supportActionBar?.setTitle(activity.getString(R.string.import_folder_title))
                }
            }
            3 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true

                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400)
                        MediaUtils.frameRateLoading = false
                    }

                    _this.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(R.drawable.action_back_blace)

                    val router = _this.router
                    // Only ids 3 and above first take the album screen down (back re-adds it), and
                    // they skip the keyboard reset.
                    router.dismissAlbumSettings()
                    // The activity is read from the router only after the dismissal has run.
                    val activity = router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.anim_show_setting, R.anim.anim_show_setting)
                    fragmentTransaction.add(R.id.albumSettingFragment, FtpPresetFragment(), "album_setting_ftp_preset_list")
                    fragmentTransaction.commitAllowingStateLoss()
                    activity.supportActionBar?.setTitle(activity.getString(R.string.ftp_preset_setting_title))
                }
            }
            else -> {
                // This branch catches every id other than 0 to 3, negative ones included.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true

                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400)
                        MediaUtils.frameRateLoading = false
                    }

                    _this.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(R.drawable.action_back_blace)

                    val router = _this.router
                    router.dismissAlbumSettings()
                    val activity = router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.anim_show_setting, R.anim.anim_show_setting)
                    fragmentTransaction.add(R.id.albumSettingFragment, IptcPresetFragment(), "album_setting_iptc_preset_list")
                    fragmentTransaction.commitAllowingStateLoss()
                    activity.supportActionBar?.setTitle(activity.getString(R.string.iptc_preset_setting_title))
                }
            }
        }
    }
}
