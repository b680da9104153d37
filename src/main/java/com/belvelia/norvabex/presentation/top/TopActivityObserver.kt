package com.belvelia.norvabex.presentation.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the whole process's lifecycle for TopActivity (registered in its onCreate): keeps the
 * shared view model's foreground flag in step with the app coming to and leaving the foreground.
 */
class TopActivityObserver(private val activity: TopActivity) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        activity.viewModel.isForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.viewModel.isForeground = false
    }
}
