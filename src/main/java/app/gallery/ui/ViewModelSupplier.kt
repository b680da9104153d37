/*
 * Builds a view model for the fragment, with both kinds made by fragment.viewModelFactory. Mode 0
 * scopes it to the activity, so fragments of that activity share one instance; requireActivity
 * throws if the fragment is detached.
 */
package app.gallery.ui

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import functions.NoArgFunction

/**
 * 提供 ViewModel：
 *  - mode == 0：以 activity 为作用域 → CameraViewModel
 *  - else     ：以 fragment 为作用域 → GalleryFilterViewModel
 */
class ViewModelSupplier(
    val fragment: GalleryActionsFragment,
    val mode: Int
) : NoArgFunction {

    override fun invoke(): Any = when (mode) {
        0 -> ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)
            .get(CameraViewModel::class.java)
        else -> ViewModelProvider(fragment, fragment.viewModelFactory)
            .get(GalleryFilterViewModel::class.java)
    }
}
