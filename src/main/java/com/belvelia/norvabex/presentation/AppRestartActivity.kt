/*
 * Turns any recreation that restores saved state into a full app restart. onSaveInstanceState
 * always stores the isRestart flag; when onCreate sees it, it starts SplashActivity in a cleared
 * new task, finishes itself and kills the process.
 */
package com.belvelia.norvabex.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import com.belvelia.norvabex.presentation.top.SplashActivity
import app.album.settings.ActivityTransitions

abstract class AppRestartActivity : AppCompatActivity() {

    private val RESTART = "isRestart"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState?.getBoolean(RESTART, false) == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ActivityTransitions.applyAppRestartExit(this)
            }
            val intent = Intent(Intent.ACTION_MAIN).apply {
                setClassName(applicationContext.packageName, SplashActivity::class.java.name)
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }


            applicationContext.applicationContext.startActivity(intent)
            finish()
            // Below API 34 the exit animation is suppressed here instead of through
            // ActivityTransitions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overridePendingTransition(0,0)
            }
            Process.killProcess(Process.myPid())
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * Final so no subclass can drop the flag; every save marks the next restore as a restart,
     * including recreation after a configuration change.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RESTART, true)
    }
}
