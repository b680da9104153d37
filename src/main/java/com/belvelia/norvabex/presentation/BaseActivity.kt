/*
 * Base for screens that need media or storage access. Each resume requests, by API level, the
 * permissions for which U4_2.f returns false, and the result handler either opens TopActivity or
 * shows a denial toast and finishes. Requests and results are tied together by request code 1000,
 * and restart handling is inherited from AppRestartActivity.
 */
package com.belvelia.norvabex.presentation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.widget.Toast
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.presentation.top.TopActivity
import androidx.core.app.ActivityCompat
import app.di2.AppComponent
import me.jessyan.autosize.internal.CancelAdapt

abstract class BaseActivity: AppRestartActivity(), CancelAdapt {

    /**
     * Builds a new AppComponent on every call from the application's component and this activity;
     * it assumes the application is a NorvabexApplication and throws ClassCastException otherwise.
     */
    fun createActivityComponent() =
        AppComponent((application as NorvabexApplication).appComponent, this)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }


    /**
     * Final so subclasses cannot bypass the shared handling; only request code 1000, the one
     * requestPermission uses, is acted on.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1000 -> {
                // Results are matched to permissions by index. If the dialog is dismissed without
                // an answer, the arrays are empty and nothing happens. A grant opens TopActivity
                // with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is reused; a denial
                // shows a toast and closes this screen.
                permissions.forEachIndexed { i, permission ->

                    when (permission) {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO -> {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                val intent = Intent(this, TopActivity::class.java).apply {
                                    this.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                }
                                this.startActivity(intent)
                            } else {
                                Toast.makeText(this, getString(com.belvelia.norvabex.R.string.permission_request_denied), Toast.LENGTH_SHORT).show()
                                this.finish()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs on every resume, including the one after a permission dialog closes, so the checks
     * below repeat each time.
     */
    override fun onResume() {
        super.onResume()


        // API 34 and up: audio is requested when U4_2.f returns false for it; video is requested
        // only when U4_2.f is true for images and false for video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!U4_2.f(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_AUDIO)
            ) {
                requestPermission(Manifest.permission.READ_MEDIA_AUDIO)
            }
            if (U4_2.f(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                if (U4_2.f(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_VIDEO)
                ) {
                    return
                } else {
                    requestPermission(Manifest.permission.READ_MEDIA_VIDEO)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33: images, audio and video are each checked and requested separately, so up to
            // three requests can be issued in one resume.
            if (!U4_2.f(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                requestPermission(Manifest.permission.READ_MEDIA_IMAGES)
            }

            if (!U4_2.f(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_AUDIO)
            ) {
                requestPermission(Manifest.permission.READ_MEDIA_AUDIO)
            }

            if (U4_2.f(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_VIDEO)
            ) {
                return
            } else {
                requestPermission(Manifest.permission.READ_MEDIA_VIDEO)
            }
        } else {
            if (U4_2.f(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                return
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }
    /**
     * Asks for a single permission under request code 1000, so its answer reaches
     * onRequestPermissionsResult above.
     */
    fun requestPermission(permission: String) {
        if (this.shouldShowRequestPermissionRationale(permission)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                1000
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                1000
            )
        }
    }
}
