/*
 * Inflates the toolbar_home layout, wraps its root in ToolbarBinding, and checks three things: the
 * binding's toolbar is the layout's Toolbar view, the view tags are cleared, and a title set
 * through the binding reaches the Toolbar once pending bindings run.
 */
package app.invoice.ui

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolbarBindingTest {

    @Test
    fun bindsTheToolbarAndShowsTheTitleSetOnIt() {
        // The test's plain Application supplies no app theme, so an AppCompat theme is wrapped
        // around the context to inflate the layout's Toolbar.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.toolbar_home, null)

        val binding = ToolbarBinding(root)

        assertSame(root.findViewById<Toolbar>(R.id.toolbar), binding.toolbar)
        // The layout tags are cleared once the views are bound.
        assertNull(root.tag)
        assertNull(binding.toolbar.tag)
        binding.setTitle("Invoices")
        // This runs the queued title assignment now, so the title check and the no-pending check
        // that follow both see it applied.
        binding.executePendingBindings()
        assertEquals("Invoices", binding.toolbar.title)
        assertFalse(binding.hasPendingBindings())
    }
}
