package app.util

import android.content.Context

/**
 * The application context, for code that has none at hand.
 */
class AppContextHolder private constructor() {
    val context: Context
        get() = AppProvider.getApp()

    companion object {
        private val INSTANCE = AppContextHolder()

        @JvmStatic
        fun getInstance(): AppContextHolder = INSTANCE
    }
}
