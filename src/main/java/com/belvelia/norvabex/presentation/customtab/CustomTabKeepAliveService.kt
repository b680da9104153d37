package com.belvelia.norvabex.presentation.customtab

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Service handed to Custom Tabs through the keep-alive extra so the browser can bind to it.
 */
class CustomTabKeepAliveService : Service() {

    companion object {
        /**
         * One Binder is shared by every bind. It defines no methods, so binding only holds the
         * connection.
         */
        private val binder: Binder = Binder()
    }

    /**
     * Returns the same binder for every intent, including null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }
}
