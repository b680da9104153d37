package com.belvelia.norvabex

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The code writes many resource ids as numbers; public.xml pins them. Each check uses an id the
 * way its caller does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar)

    @Test
    fun numericLayoutsHoldTheViewsTheirCallersLookUp() {
        val inflater = LayoutInflater.from(context)
        // DismissibleDialogFragment inflates 2131492906 and wires its OK text 2131297396.
        val dialog = inflater.inflate(2131492906, null)
        assertTrue(dialog.findViewById<android.view.View>(2131297396) is TextView)
        // TopActivity's layout: FragmentNavigator adds screens to 2131296547 and styles toolbar 2131297455.
        val top = inflater.inflate(R.layout.activity_top, FrameLayout(context), false)
        assertTrue(top.findViewById<android.view.View>(2131296547) is FrameLayout)
        assertEquals(top.findViewById<Toolbar>(R.id.tool_bar), top.findViewById<Toolbar>(2131297455))
        // ImportFolderFragment hands layout 0x7f0c00e4 to an ArrayAdapter, which needs a TextView.
        val row = ArrayAdapter(context, 0x7f0c00e4, listOf("DCIM")).getView(0, null, FrameLayout(context))
        assertEquals("DCIM", (row as TextView).text.toString())
    }

    @Test
    fun numericMenuItemsAndLibraryColoursResolve() {
        val menu: Menu = PopupMenu(context, FrameLayout(context)).menu
        android.view.MenuInflater(context).inflate(R.menu.menu_guid, menu)
        // AlbumListFragment reaches the remote-mode item inside the submenu of 2131296391.
        assertNotNull(menu.findItem(2131296391).subMenu!!.findItem(2131296315))
        assertNotNull(menu.findItem(2131296324))
        // TypedHolder colours the status guard with appcompat's two guard colours.
        assertEquals("abc_decor_view_status_guard", context.resources.getResourceEntryName(2131099653))
        assertEquals("abc_decor_view_status_guard_light", context.resources.getResourceEntryName(2131099654))
    }
}
