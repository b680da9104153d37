/*
 * Returns the running process's Application object through ActivityThread's current-application
 * lookup.
 */
package app.util

import android.app.ActivityThread
import android.app.Application

/**
 * The running application.
 */
object AppProvider {
    @JvmStatic
    fun getApp(): Application = ActivityThread.currentApplication()
}
