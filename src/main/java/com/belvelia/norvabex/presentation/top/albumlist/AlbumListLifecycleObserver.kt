package com.belvelia.norvabex.presentation.top.albumlist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.album.AlbumListFragment

/**
 * Watches the whole app's lifecycle for the album list: when the app goes to the background, the
 * remote-mode monitor job the list keeps is cancelled.
 */
class AlbumListLifecycleObserver(private val fragment: AlbumListFragment) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        fragment.syncJob?.let {
            if (it.isActive) it.cancel()
            fragment.syncJob = null
        }
    }
}
