package app.album.settings

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The FTP preset list's back icon in the upload flow (kind 0): it is the activity's back press,
 * and TopActivity closes the list opened from ftp_upload there.
 */
class NavigationClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
