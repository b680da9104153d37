/*
 * Switches the FTP settings screens in the host activity, swapping the preset-list and edit
 * fragments in R.id.layoutMainContent and resetting the toolbar title, icon and click listener for
 * each. Loading and error UI work is posted to the main thread. Fragments are found again only by
 * tag, so isDirty and dismissFtpEdit rely on the tags that showPresetList and showFtpEdit add them
 * under.
 */
package app.ftp.settings

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.album.settings.FtpPresetFragment
import app.album.settings.DeferredUiTask
import app.album.settings.DialogTask
import app.device2.ErrorEvent
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.ErrorDialog
import com.belvelia.norvabex.presentation.dialog.ErrorDialogMessageResolver
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity

class FtpSettingRouter(val activity: AppCompatActivity) {
    /**
     * Posts a DeferredUiTask to the UI thread, so callers on background threads can toggle the
     * loading state; an AlbumSettingActivity host is handed to the task itself, and any other host
     * gets this router.
     */
    fun setLoading(isLoading: Boolean) {
        val current = activity
        when (activity) {

            is AlbumSettingActivity -> {

                (current as Activity) .runOnUiThread(
                    DeferredUiTask(isLoading, 0, current) )

            }

            else -> {

                current.runOnUiThread(
                    DeferredUiTask(isLoading, 1, this))

            }
        }
    }
    /**
     * Checks three tags in order and stops at the first match: the album screen's
     * FtpPresetFragment reports its view model's isDirty, the preset list always yields false, and
     * the edit fragment reports its view model's dirty; with none present the result is false.
     */
    fun isDirty(): Boolean {
        return when( activity is FragmentActivity &&
                activity.supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list") is FtpPresetFragment){

            true-> (activity.supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list") as FtpPresetFragment).getFtpViewModel().isDirty

            else->{

                when(  activity is FragmentActivity &&
                        activity.supportFragmentManager.findFragmentByTag(TAG_PRESET_LIST) is FtpPresetListFragment){

                    true -> {
                        ( activity.supportFragmentManager.findFragmentByTag(TAG_PRESET_LIST) as  FtpPresetListFragment).getViewModel()
                        false
                    }

                    else-> when(
                            activity is FragmentActivity &&
                            activity.supportFragmentManager.findFragmentByTag(TAG_EDIT) is FtpPresetEditFragment){

                        true -> ( activity.supportFragmentManager.findFragmentByTag(TAG_EDIT) as  FtpPresetEditFragment).getViewModel().dirty

                        else -> false
                    }
                }
            }
        }

    }



    fun dismissFtpEdit () {

        val manager = activity.supportFragmentManager

        // Does nothing when no fragment carries TAG_EDIT; otherwise commits the transition
        // FragmentUtils builds for that fragment with the slide-in animator.
        when (manager.findFragmentByTag(TAG_EDIT) != null) {

            true -> {

                manager.findFragmentByTag(TAG_EDIT)?.let { fragment ->

                    FragmentUtils.createTransitionWithListener(  manager,  manager, R.animator.slide_in_from_top,  R.animator.slide_in_from_top, fragment).commit()
                }
            }
            else -> {}
        }
    }
    fun showConnectionError (event: ErrorEvent){

        val errorCode = event.errorCode

        // Only ordinals inside ErrorDialogParam's range are mapped, and valueOf then looks the
        // param up by the error code's name, throwing if no constant shares it; out-of-range codes
        // yield -1.
        val stringId = if (errorCode.ordinal < ErrorDialog.ErrorDialogParam.values().size && errorCode.ordinal >= 0) {
            val param = ErrorDialog.ErrorDialogParam.valueOf(errorCode.name)
            when (param.errorType) {
                ErrorDialog.ErrorMessageType.UNEXPECTED_ERROR,
                ErrorDialog.ErrorMessageType.FTP_ERROR -> ErrorDialogMessageResolver.getMessageResId(param.errorMsg)
                ErrorDialog.ErrorMessageType.SMARTPHONE_ERROR -> R.string.smart_phone_error
                ErrorDialog.ErrorMessageType.CAMERA_CONNECT_ERROR -> R.string.camera_connect_error
                else -> R.string.unexpected_error
            }
        } else {
            -1
        }


        // A -1 id shows nothing; otherwise ordinal 4 with a SMARTPHONE_ERROR param, for example,
        // formats R.string.smart_phone_error with 4, while the unexpected and other messages carry
        // no code.
        stringId.takeIf { it!=-1 }?.let {  resId ->

            val codeInt = errorCode.ordinal

            // メッセージにエラーコードを表示する
            val message = when (resId) {
                R.string.unexpected_error -> activity.getString(R.string.unexpected_error)
                R.string.smart_phone_error -> activity.getString(R.string.smart_phone_error,codeInt)
                R.string.camera_connect_error -> activity.getString(R.string.camera_connect_error,codeInt)
                else -> activity.getString(resId)
            }


            activity.runOnUiThread (DialogTask( 5, this, message))
        }
    }



    /**
     * Adds a new FtpPresetEditFragment for the preset id under TAG_EDIT, then removes the list in
     * a separate transaction; the toolbar switches to the back icon with a type-1 listener.
     */
    fun showFtpEdit(fragment: Fragment, id: String) {
        activity.supportActionBar?.apply {
            setTitle(activity.getString(R.string.setting_ftp_edit))
        }

        val manager = activity.supportFragmentManager

        FragmentUtils.createTransition(manager, manager, R.anim.anim_show_page, R.anim.anim_show_page).run {

            add(R.id.layoutMainContent, FtpPresetEditFragment().also {
                val bundle =
                    Bundle()
                bundle.putString("preset_key", id)
                it.arguments =
                    bundle
            },  TAG_EDIT)

            commit()
        }

        activity.findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationIcon(R.drawable.vector_back)
            setNavigationOnClickListener(FtpSettingClickListener(this@FtpSettingRouter, 1))
        }

        activity.supportFragmentManager.findFragmentByTag(TAG_PRESET_LIST)?.run {
            this@FtpSettingRouter.activity.supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }


    /**
     * Titles the screen for the preset list and puts a close icon on the toolbar, bound to a
     * type-0 FtpSettingClickListener.
     */
    fun showPresetList() {
        activity.supportActionBar?.setTitle(activity.getString(R.string.setting_ftp_preset_list))

        activity.supportFragmentManager.beginTransaction().run {

            // A list the fragment manager restored (activity recreated) stays the only one.
            if (activity.supportFragmentManager.findFragmentByTag(TAG_PRESET_LIST) == null) add(           R.id.layoutMainContent, FtpPresetListFragment(), TAG_PRESET_LIST)

            commit()
        }

        activity.findViewById<Toolbar>(R.id.toolbar).run {

            setNavigationIcon(R.drawable.vector_close)

            setNavigationOnClickListener(FtpSettingClickListener(this@FtpSettingRouter, 0))
        }
    }

    /**
     * These tags are the router's only way to find its fragments again, including ones the
     * fragment manager restores, so every add and lookup must keep using them.
     */
    companion object {
        val TAG_PRESET_LIST = "ftp_preset_list"
        val TAG_EDIT = "ftp_edit"

    }
}
