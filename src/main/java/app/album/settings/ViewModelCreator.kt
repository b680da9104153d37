/*
 * Creates, on invoke, a view model scoped to the fragment's activity and chosen by type: 0 gives
 * AlbumSettingViewModel, 1 FtpSettingViewModel, 2 CameraViewModel, and any other value
 * FtpUploadViewModel. ViewModelProvider returns the instance already in the activity's store when
 * there is one and calls viewModelFactory only otherwise, so fragments of one activity share it.
 */
package app.album.settings

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import app.ftp.settings.FtpSettingViewModel
import ftpupload.FtpUploadViewModel
import functions.NoArgFunction

internal class ViewModelCreator(
    fragment: FtpPresetFragment,
    type: Int
) : NoArgFunction {

    private val fragment: FtpPresetFragment
    private val type: Int

    init {
        this.fragment = fragment
        this.type = type
    }

    override fun invoke(): Any {
        val frag = fragment
        when (type) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // invoke must run after attach.
                val activity = frag.requireActivity()
                return ViewModelProvider(activity, frag.viewModelFactory).get(AlbumSettingViewModel::class.java)
            }
            1 -> {
                val activity = frag.requireActivity()
                return ViewModelProvider(activity, frag.viewModelFactory).get(FtpSettingViewModel::class.java)
            }
            2 -> {
                val activity = frag.requireActivity()
                return ViewModelProvider(activity, frag.viewModelFactory).get(CameraViewModel::class.java)
            }
            else -> {
                val activity = frag.requireActivity()
                return ViewModelProvider(activity, frag.viewModelFactory).get(FtpUploadViewModel::class.java)
            }
        }
    }
}
