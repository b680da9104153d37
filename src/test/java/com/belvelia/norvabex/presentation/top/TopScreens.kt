package com.belvelia.norvabex.presentation.top

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.testing.tapAsUser
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: TopActivity as the app starts it, and the main looper run until a screen shows. */
object TopScreens {

    /** The looper's clock moves too, so the screens' delayed steps (tap guards) run. */
    fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check = check)

    /** Starts TopActivity; with [agreed] the first-run flow counts as done (its last step's flag). */
    fun start(agreed: Boolean): TopActivity {
        // The tap guard is static: a guard taken by an earlier test in this JVM is released here.
        app.debounce.MediaUtils.frameRateLoading = false
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, agreed).commit()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return top
    }

    /** The fragment under [tag], once it is shown. */
    fun TopActivity.shown(tag: String): Fragment {
        assertTrue("no $tag", idleUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null })
        return supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** Taps [id] in the screen under [tag] once the shared tap guard is free again, scrolled into sight first as a user's swipe does. */
    fun TopActivity.tap(tag: String, id: Int) {
        val view = shown(tag).requireView().findViewById<View>(id)
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        assertTrue(idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        view.tapAsUser()
    }

    /** Taps the top toolbar's navigation button. */
    fun TopActivity.tapNavigation() {
        assertTrue(idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is android.widget.ImageButton }
            .tapAsUser()
    }
}
