package com.belvelia.norvabex

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * does the host's part under Robolectric. The manifest's NorvabexApplication starts, the launcher
 * activity (SplashActivity) is created and resumed, and every activity the app starts is followed,
 * the main looper running between steps, for as long as the app keeps moving. It then prints the
 * screen it reached (activity, fragment tags, visible texts) and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val splash = Class.forName("com.belvelia.norvabex.presentation.top.SplashActivity") as Class<out Activity>
        var activity: Activity = Robolectric.buildActivity(splash).setup().get()
        // The splash check waits on a background dispatcher; let the app go on until it stops moving.
        var idleRounds = 0
        val deadline = System.currentTimeMillis() + 30_000
        while (idleRounds < 20 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(cls, next).setup().get()
                idleRounds = 0
            } else {
                idleRounds++
                Thread.sleep(250)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        report(activity)
    }

    private fun report(activity: Activity) {
        println("Screen: " + activity.javaClass.name)
        val dialogs = ArrayList<Dialog>()
        if (activity is FragmentActivity) {
            for (fragment in activity.supportFragmentManager.fragments) {
                println("Fragment: " + fragment.tag + " (" + fragment.javaClass.name + ")")
                if (fragment is DialogFragment) fragment.dialog?.let { dialogs.add(it) }
            }
        }
        val texts = ArrayList<String>()
        collectTexts(activity.window.decorView, texts)
        dialogs.forEach { dialog -> dialog.window?.decorView?.let { collectTexts(it, texts) } }
        texts.forEach { println("Text: $it") }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs.forEach { dialog ->
            val view = dialog.window?.decorView ?: return@forEach
            if (view.width > 0 && view.height > 0) {
                canvas.save()
                canvas.translate(((root.width - view.width) / 2).toFloat(), ((root.height - view.height) / 2).toFloat())
                view.draw(canvas)
                canvas.restore()
            }
        }
        val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
        }
    }
}
