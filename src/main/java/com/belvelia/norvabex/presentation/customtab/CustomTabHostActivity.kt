/*
 * Hosts a Custom Tab. onCreate reads a URL, a browser package and a session flag from its
 * launching intent, builds a CustomTabsIntent with buildIntent and launches it for result. It
 * finishes when the tab returns, when the binder's liveData emits, or when launching throws. A
 * close request, in the launching intent or a later one, ends the host. CustomTabController is
 * told the tab is running in onCreate and no longer running in onDestroy.
 */
package com.belvelia.norvabex.presentation.customtab

import androidx.activity.result.ActivityResultLauncher
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.ComponentCaller
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.belvelia.norvabex.presentation.BaseActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.bundle.BackgroundInteractionHelper
import app.bundle.LaunchOptionsCompat
import app.service.ServiceBinder
import app.camera.session.CustomTabController
import app.customtab.CustomTabParams

class CustomTabHostActivity : BaseActivity() { // Custom Tabs 用の Activity

    companion object {
        /**
         * Browser-facing keys written into the Custom Tabs intent; EXTRA_CLOSE_CCT is instead read
         * from intents sent to this activity.
         */
        private const val EXTRA_ACTIVITY_HEIGHT_RESIZE_BEHAVIOR = "androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR"
        private const val EXTRA_INITIAL_ACTIVITY_HEIGHT_PX = "androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX"
        private const val EXTRA_CLOSE_CCT = "ACTION_CLOSE_CCT"
        private const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
        private const val EXTRA_ENABLE_INSTANT_APPS = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS"
        private const val EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE"
        private const val EXTRA_HEADERS = "com.android.browser.headers"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
        private const val EXTRA_DISABLE_BACKGROUND_INTERACTION = "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION"
        private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

        /**
         * Inputs read from this activity's own launching intent; the URL and package are both
         * required to open a tab.
         */
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_PACKAGE_NAME = "extra_package_name"
        private const val EXTRA_USE_SESSION = "extra_use_session"

        /**
         * Default value for integer Custom Tabs extras such as the share state.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Registered in onCreate before any early return, because result registration must happen
     * before the activity is started.
     */
    private lateinit var customTabActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var customTabUseCase: CustomTabController
    /**
     * Set only after both required extras are present and cleared in onDestroy; onCreate's local
     * variable of the same name shadows it.
     */
    var customTabParams: CustomTabParams? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createActivityComponent builds a fresh AppComponent here, and only its callback
        // dispatcher is taken.
        customTabUseCase = CustomTabController(
            createActivityComponent().module.appScope.callbackDispatcher,
        )

        // Registers the launcher on this activity's result registry under a fresh request key.
        // The result callback finishes this host once the tab returns.
        customTabActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            finish()
        }

        // A close request in the launching intent finishes at once, before the tab is marked
        // running or any URL is read.
        if (intent.getBooleanExtra(EXTRA_CLOSE_CCT, false)) {
            finish()
            return
        }
        // Marks the tab running; onDestroy sets it back to false.
        val result = customTabUseCase.setCustomTabRunning(true)
        if (result.isFailure) {
            val message = "Failed to set activity running: ${result.exceptionOrNull()?.message}"
        }

        val url: String? = intent.getStringExtra(EXTRA_URL)
        val packageName: String? = intent.getStringExtra(EXTRA_PACKAGE_NAME)
        val useSession: Boolean = intent.getBooleanExtra(EXTRA_USE_SESSION, false)


        // If either the URL or the package is missing, no tab is launched and onCreate just
        // returns.
        val customTabParams = if (url != null && packageName != null) {
            CustomTabParams(url = url, packageName = packageName, useSession = useSession)
        } else {
            null
        }

        if (customTabParams == null) {
            return
        }

        this.customTabParams = customTabParams
        (customTabUseCase.holder.target as ServiceBinder).liveData.observe(this) {
            // LiveData delivers only while this activity is at least started, and it replays its
            // latest value on becoming active, so a value set before observing also finishes the
            // host.
            finish()
        }

        launchCustomTab(
            url = customTabParams.url,
            packageName = customTabParams.packageName,
            useSession = customTabParams.useSession
        )

    }

    override fun onDestroy() {
        customTabParams = null
        val result = customTabUseCase.setCustomTabRunning(false)
        if (result.isFailure) {
            val message = "Failed to set activity running: ${result.exceptionOrNull()?.message}"
        }
        super.onDestroy()
    }
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)


        // Going through the back dispatcher lets any registered back callbacks run before the
        // activity's default back handling.
        if (intent.getBooleanExtra(EXTRA_CLOSE_CCT, false)) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // On API 35 and up, the framework's caller overload forwards to this method, so the
        // version check keeps one close request from being handled twice.
        super.onNewIntent(intent)
        // Below API 35 the caller overload is not invoked, so close requests are handled here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM &&
            intent.getBooleanExtra(EXTRA_CLOSE_CCT, false)
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("RestrictedApi")
    fun buildIntent(
        url: String,
        packageName: String,
        useSession: Boolean
    ): Intent {
        // With useSession, the session comes from ServiceBinder.connect(); a null result falls
        // back to the session-less builder, just as useSession false does.
        val customTabsSession = if (useSession) {
            (customTabUseCase.holder.target as ServiceBinder).connect()
        } else {
            null
        }
        val customTabsIntentBuilder = if (customTabsSession != null) {
            CustomTabsIntent.Builder(customTabsSession)
        } else {
            CustomTabsIntent.Builder()
        }
        val customTabsIntent = customTabsIntentBuilder.build().intent

		// The tab opens at an initial height of 400 px; the resize behavior value 0 is passed
		// as-is.
		customTabsIntent.putExtra(EXTRA_INITIAL_ACTIVITY_HEIGHT_PX, 400)
        customTabsIntent.putExtra(EXTRA_ACTIVITY_HEIGHT_RESIZE_BEHAVIOR, 0)
		// Makes sure the session key exists, holding a null binder when no session was attached.
		if (!customTabsIntent.hasExtra(EXTRA_SESSION)) {
            customTabsIntent.putExtras(
                Bundle().apply {
                    putBinder(EXTRA_SESSION, null)
                }
            )
        }
        // Keeps any instant-apps value already set, and writes true when there is none.
        customTabsIntent.putExtra(
            EXTRA_ENABLE_INSTANT_APPS,
            customTabsIntent.getBooleanExtra(EXTRA_ENABLE_INSTANT_APPS, true)
        )
        customTabsIntent.putExtras(Bundle())
        customTabsIntent.putExtra(EXTRA_SHARE_STATE, DEFAULT_VALUE)
        var languageTag: String? = null
        // The first adjusted default locale becomes Accept-Language, for example "ja-JP", but only
        // if the headers bundle lacks that key. If the header extra exists but holds no Bundle,
        // getBundleExtra returns null and nothing is added.
        val locales = LocaleList.getAdjustedDefault()
        if (locales.size() > 0) {
            languageTag = locales[0].toLanguageTag()
        }
        if (!TextUtils.isEmpty(languageTag)) {
            val headers =
                if (customTabsIntent.hasExtra(EXTRA_HEADERS)) {
                    customTabsIntent.getBundleExtra(
                        EXTRA_HEADERS
                    )
                } else {
                    Bundle()
                }
			 if (headers?.containsKey(ACCEPT_LANGUAGE) == false) {
				headers?.putString(ACCEPT_LANGUAGE, languageTag)
                customTabsIntent.putExtra(
                     EXTRA_HEADERS,
                     headers
                )
            }
        }
        var startAnimationBundle: ActivityOptions? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (startAnimationBundle == null) {
                startAnimationBundle = ActivityOptions.makeBasic()
            }
            LaunchOptionsCompat.allowBackgroundActivityStart(
                startAnimationBundle!!
            )
        }


        // 36 is Android 16 (BAKLAVA), newer than the compile SDK.
        if (Build.VERSION.SDK_INT >= 36) {
            if (startAnimationBundle == null) {
                startAnimationBundle = ActivityOptions.makeBasic()
            }
            // Background interaction stays enabled unless the intent already carries
            // DISABLE_BACKGROUND_INTERACTION set to true; the extra defaults to false.
            val backgroundInteractionEnabled: Boolean =
                !customTabsIntent.getBooleanExtra(
                    EXTRA_DISABLE_BACKGROUND_INTERACTION, false)
            BackgroundInteractionHelper.setBackgroundInteraction(
                startAnimationBundle!!,
                backgroundInteractionEnabled)
        }
        val bundle: Bundle? = startAnimationBundle?.toBundle()

        // Pins the tab to the requested browser package, so a package with no matching activity
        // makes the launch throw.
        customTabsIntent.setPackage(packageName)
        customTabsIntent.setData(Uri.parse(url))
        // The keep-alive extra is an Intent that names CustomTabKeepAliveService by its class name
        // within this app's package.
        customTabsIntent.putExtra(
            EXTRA_KEEP_ALIVE,
            Intent().apply {
                setClassName(
                    applicationContext.packageName,
                    CustomTabKeepAliveService::class.java.canonicalName.toString()
                )
            }
        )

        return customTabsIntent
    }

    fun launchCustomTab(url: String, packageName: String, useSession: Boolean) {
        try {
            val intent = buildIntent(url, packageName, useSession)
            // Any exception from building or launching, such as ActivityNotFoundException for an
            // absent browser package, finishes the host instead of leaving it open.
            customTabActivityLauncher.launch(intent)
        } catch (e: Exception) {
            val message = "Failed to launch Custom Tab: ${e.message}"
            finish()
        }
    }
}
