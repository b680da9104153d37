package app.album

import app.testing.idleUntil
import app.testing.onWifi
import app.testing.pairWith
import app.testing.startOnAlbumList
import app.testing.overflowTitles
import app.testing.tapMenuRow
import app.testing.openMenuList
import app.testing.tapAsUser
import app.testing.subscribe
import app.gallery.ui.GalleryPath
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.realm.store.AlbumRepository
import android.view.View
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.annotation.Config
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.ScanningMediaScanner
import app.gallery.ui.importPicked
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/** The home screen's album list, from TopActivity once the agreement is accepted. */
@RunWith(RobolectricTestRunner::class)
class AlbumListTest {

    /** The screens' shared tap and dialog flags are static: each test starts them as a fresh process does. */
    @Before
    fun freshProcessFlags() {
        app.debounce.MediaUtils.frameRateLoading = false
        app.debounce.MediaUtils.paused = false
        app.debounce.MediaUtils.cancelled = false
    }

    private fun albumList(vararg names: String): Pair<TopActivity, AlbumListFragment> {
        val app = RuntimeEnvironment.getApplication()
        // the agreement screen's acceptance, as the first start leaves it
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST.value, true).commit()
        // each album created as a subscriber creates it (the add button and the album screen's Save)
        for (name in names) GalleryPath.createAlbum(name)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        lateinit var fragment: AlbumListFragment
        assertTrue(idleUntil {
            (top.supportFragmentManager.findFragmentByTag("albumList") as? AlbumListFragment)?.also { fragment = it }?.view != null
        })
        return top to fragment
    }

    /** Lets the screens' shared 400 ms tap guard run out, as a user's next tap would. */
    private fun nextTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("tap guard", idleUntil { !app.debounce.MediaUtils.frameRateLoading }) // released 400 ms after a tap
    }

    private fun TopActivity.pressDialogButton(which: Int) {
        val dialog = supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(which).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list's rows by position, each title read once a user's swipe down from the top brings it into the list's view. */
    private fun RecyclerView.rowsByPosition(): Map<Int, String> {
        val rows = sortedMapOf<Int, String>()
        scrollToPosition(0)
        do {
            shadowOf(Looper.getMainLooper()).idle()
            for (row in (0 until childCount).map { getChildAt(it) }) {
                val name = row.findViewById<TextView>(R.id.name)
                if (row.top + name.top >= 0 && row.top + name.bottom <= height) rows[getChildAdapterPosition(row)] = name.text.toString()
            }
            val more = canScrollVertically(1)
            scrollBy(0, height / 2)
        } while (more && height > 0)
        return rows
    }

    private fun RecyclerView.showRows(count: Int) = assertTrue(idleUntil { rowsByPosition().size == count })

    private fun RecyclerView.rowTitles(): List<String> = rowsByPosition().values.toList()

    @Test
    fun theUnpaidPlanGatesANewAlbum() {
        val (top, fragment) = albumList()
        // unpaid: the add button shows the plan's notice instead of the album settings screen
        nextTap()
        fragment.requireView().findViewById<android.view.View>(R.id.album_list_button4_4).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(top).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.none { it.endsWith("AlbumSettingActivity") })
        val notice = top.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        val message = (notice.dialog as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals(top.getString(R.string.gallery_unsubscribe_message), message.text.toString())
        notice.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAlbumIsDeletedFromItsRowMenu() {
        val (top, fragment) = albumList("Lighthouse", "Pier")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val before = AlbumRepository(0).items().map { it.description }
        list.tapRowMenuItem("Pier", R.id.delete_album)
        top.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)

        val after = before - "Pier"
        assertTrue(idleUntil { AlbumRepository(0).items().map { it.description } == after })
        list.showRows(after.size)
        assertEquals(after.sorted(), list.rowTitles().sorted())
    }

    /** Touches the screen at (x, y), as a finger going down. */
    private fun TopActivity.touch(x: Float, y: Float) {
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0)
        dispatchTouchEvent(down)
        down.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFirstListShowsTheWifiHintUntilATouchOutsideItsText() {
        val (top, _) = albumList() // the first list a user sees: any tap that makes an album first would close the hint
        val fm = top.supportFragmentManager
        assertTrue(idleUntil { fm.findFragmentByTag("wifi_first_message")?.view != null })
        val text = fm.findFragmentByTag("wifi_first_message")!!.requireView().findViewById<TextView>(R.id.status_text)
        assertEquals(top.getString(R.string.return_msg_kr, top.getString(R.string.wifi_fist_msg_kr)), text.text.toString())
        assertTrue("hint not laid out: " + generateSequence(text as android.view.View) { it.parent as? android.view.View }.map { it.javaClass.simpleName + ":" + it.width + "x" + it.height }.toList(),
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); text.width > 0 && text.height > 0 })
        val at = IntArray(2).also { text.getLocationOnScreen(it) }
        // a touch on the hint's text keeps it
        top.touch(at[0] + 1f, at[1] + 1f)
        assertNotNull(fm.findFragmentByTag("wifi_first_message"))
        // a touch below it closes it, and the hint is marked seen
        top.touch(at[0] + 1f, at[1] + text.height + 40f)
        assertTrue(idleUntil { fm.findFragmentByTag("wifi_first_message") == null })
        assertTrue(top.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).getBoolean(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE.value, false))
        // the next start shows no hint
        val again = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        assertTrue(idleUntil { (again.supportFragmentManager.findFragmentByTag("albumList") as? AlbumListFragment)?.isResumed == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("wifi_first_message"))
    }

    @Test
    fun theOverflowOffersTheListsOwnItems() {
        val (top, _) = albumList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("Lock", "Options"), top.overflowTitles())
        top.tapMenuRow("Options")
        assertEquals(listOf("Camera settings"), top.overflowTitles())
    }

    @Test
    fun theWifiHintGoesWithTheActivityAfterItsStateIsSaved() {
        // the agreement accepted; the album list's and the Wi-Fi hints not yet seen
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true).commit()
        val controller = Robolectric.buildActivity(TopActivity::class.java).setup()
        assertTrue(idleUntil { controller.get().supportFragmentManager.findFragmentByTag("wifi_first_message")?.view != null })
        // as the system tears it down to recreate it: the screens detach after the state is saved, and the hint is removed
        controller.pause().stop().saveInstanceState(android.os.Bundle()).destroy()
        assertTrue(controller.get().isDestroyed)
    }

    /** Taps the select button of the row titled [name] and confirms the dialog it opens, which says what its button does. */
    private fun TopActivity.selectAlbum(list: RecyclerView, name: String) {
        list.tapInRow(name, R.id.select_button)
        val confirm = supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last().dialog as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("Save new images to $name?", "Select"), listOf(confirm.findViewById<TextView>(android.R.id.message)!!.text.toString(),
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text.toString()))
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun theSelectButtonMakesItsAlbumTheOneNewImagesGoTo() {
        val (top, fragment) = albumList("North", "South")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        for ((picked, other) in listOf("North" to "South", "South" to "North")) {
            top.selectAlbum(list, picked)
            // one album at a time holds the mark, and its row shows it
            assertEquals(listOf(picked), AlbumRepository(0).items().filter { it.isHidden }.map { it.description })
            list.showRows(AlbumRepository(0).items().size)
            assertTrue(list.rowNamed(picked).findViewById<android.view.View>(R.id.select_button).run { isSelected && isShown && width > 1 && height > 1 })
            assertTrue(!list.rowNamed(other).findViewById<android.view.View>(R.id.select_button).isSelected)
        }
    }

    @Test
    fun anAlbumIsCopiedFromItsRowMenu() {
        val (top, fragment) = albumList("Beacon", "Beacon at dawn, in thick fog")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val before = AlbumRepository(0).items().map { it.description }
        list.tapRowMenuItem("Beacon", R.id.copy_delete_album)
        top.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)

        // the confirmed copy is stored next to the original and gets its own row
        val after = before + "Beacon_copy"
        assertTrue(idleUntil { AlbumRepository(0).items().map { it.description }.sorted() == after.sorted() })
        list.showRows(after.size)
        assertEquals(after.sorted(), list.rowTitles().sorted())

        // a copy gets the "_copy" suffix only while the name has at most 25 characters
        list.tapRowMenuItem("Beacon at dawn, in thick fog", R.id.copy_delete_album)
        top.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { AlbumRepository(0).items().count { it.description == "Beacon at dawn, in thick fog" } == 2 })
    }

    /** Opens the album settings screen the list started; [edit] names the album, then it is saved and its result returned to the list. */
    private fun TopActivity.editStartedAlbumSetting(edit: (AlbumSettingActivity) -> Unit) {
        val intent = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(AlbumSettingActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(AlbumSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        edit(settings)
        nextTap()
        GalleryPath.saveAlbumScreen(this, intent, settings)
    }

    @Test
    fun aSubscriberCreatesTwoAlbumsAndRenamesOneThroughTheSettingsScreen() {
        val (top, fragment) = albumList()
        // only this test's own call makes the plan paid, so the add button opens the settings screen
        top.subscribe()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val before = AlbumRepository(0).items().map { it.description }
        for (name in listOf("Dunes", "Cliffs")) {
            nextTap()
            fragment.requireView().findViewById<android.view.View>(R.id.album_list_button4_4).tapAsUser()
            top.editStartedAlbumSetting { it.findViewById<TextView>(R.id.album_name_input).text = name }
        }
        val created = before + listOf("Dunes", "Cliffs")
        assertEquals(created.sorted(), AlbumRepository(0).items().map { it.description }.sorted())
        list.showRows(created.size)
        assertEquals(created.sorted(), list.rowTitles().sorted())

        // an open album's settings item (GalleryActionsFragment) opens the screen on the stored album
        list.tapInRow("Cliffs", R.id.frame)
        assertTrue("gallery", idleUntil { top.supportFragmentManager.findFragmentByTag("gallery")?.isResumed == true })
        top.tapMenuRow("Album settings")
        top.editStartedAlbumSetting { settings ->
            val name = settings.findViewById<TextView>(R.id.album_name_input)
            assertEquals("Cliffs", name.text.toString())
            val save = settings.findViewById<androidx.appcompat.widget.Toolbar>(R.id.album_setting_toolbar).menu.findItem(R.id.album_save_menu)
            // an empty name disables the save item
            name.text = ""
            assertTrue(!save.isEnabled)
            name.text = "Cliffs at noon"
            assertTrue(save.isEnabled)
        }

        val renamed = before + listOf("Dunes", "Cliffs at noon")
        assertEquals(renamed.sorted(), AlbumRepository(0).items().map { it.description }.sorted())
        list.showRows(renamed.size)
        assertTrue(idleUntil { list.rowTitles().sorted() == renamed.sorted() })
    }

    /**
     * With the camera connected, the select button of the album new images go to offers the camera's import
     * (the download confirm); the view model's camera connection state is what it asks.
     */
    @Test
    fun withTheCameraConnectedTheSelectedAlbumOffersTheImport() {
        val camera = PtpIpCamera(0)
        try {
            for (name in listOf("Dock", "Yard")) GalleryPath.createAlbum(name)
            RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
                .putBoolean(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST.value, true).commit()
            onWifi()
            val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE, SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE)
            top.pairWith(camera) // paired and connected from the pairing screen
            assertTrue("connected", idleUntil { top.viewModel.cameraName2.isNotEmpty() })
            val fm = top.supportFragmentManager
            val offer = "confirm_dialog_download"
            // the connection's own import offer (the album's import setting asks first), declined
            assertTrue(offer, idleUntil { (fm.findFragmentByTag(offer) as? androidx.fragment.app.DialogFragment)?.dialog != null })
            ((fm.findFragmentByTag(offer) as androidx.fragment.app.DialogFragment).dialog as androidx.appcompat.app.AlertDialog)
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).tapAsUser()
            assertTrue(idleUntil { fm.findFragmentByTag(offer) == null })
            (fm.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") as androidx.fragment.app.DialogFragment).dialog!!.findViewById<View>(R.id.ok_text_view).tapAsUser()

            val fragment = fm.findFragmentByTag("albumList") as AlbumListFragment
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
            top.selectAlbum(list, "Dock")
            assertEquals(listOf("Dock"), AlbumRepository(0).items().filter { it.isHidden }.map { it.description })

            // the select button of the album new images go to offers the import again
            list.tapInRow("Dock", R.id.select_button)
            assertTrue(offer, idleUntil { (fm.findFragmentByTag(offer) as? androidx.fragment.app.DialogFragment)?.dialog != null })
        } finally {
            camera.stop()
        }
    }

    /**
     * Opens the row menu of the album titled [name] by the row's button with the word "Menu", of a size a finger takes,
     * and taps [item] in it, as a tap on a popup item selects it and closes the popup.
     */
    private fun RecyclerView.tapRowMenuItem(name: String, item: Int) {
        val popup = openRowMenu(name)
        assertTrue(popup.menu.findItem(item).isVisible)
        (context as TopActivity).tapMenuRow(popup.menu.findItem(item).title.toString())
    }

    /** Opens the row menu of the album titled [name] by the row's Menu button: the popup. */
    private fun RecyclerView.openRowMenu(name: String): android.widget.PopupMenu {
        val before = ShadowPopupMenu.getLatestPopupMenu()
        showRows(AlbumRepository(0).items().size)
        val menu = ArrayList<View>().also { rowNamed(name).findViewsWithText(it, "Menu", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("the row's Menu button: $menu", menu.size == 1 && menu[0].height >= 48 * resources.displayMetrics.density)
        nextTap()
        menu[0].tapAsUser()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue("the row menu opens", popup != null && popup !== before)
        return popup
    }

    /** Scrolls the list (as a user's swipe does) until the row titled [name] shows whole: its view. */
    private fun RecyclerView.rowNamed(name: String): android.view.View {
        val position = rowsByPosition().entries.first { it.value == name }.key
        requestLayout()
        scrollToPosition(position)
        val row = { (0 until childCount).map { getChildAt(it) }.firstOrNull { getChildAdapterPosition(it) == position && it.top >= 0 && it.bottom <= height } }
        assertTrue("row $name", idleUntil { row() != null })
        return row()!!
    }

    /** The row titled [name] brought into view, its view [id] tapped. */
    private fun RecyclerView.tapInRow(name: String, id: Int) {
        showRows(AlbumRepository(0).items().size)
        val row = rowNamed(name)
        nextTap()
        // the row's cell (R.id.frame) takes its position as id when bound: it is the holder's root
        row.let { if (id == R.id.frame) (getChildViewHolder(it) as GalleryItemViewHolder).root else it.findViewById<android.view.View>(id) }.tapAsUser()
    }

    @Test
    fun aRowMenuDeletesItsOwnAlbumAfterTheListReSorts() {
        val (top, fragment) = albumList("Anchor", "Buoy", "Cove")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        top.selectAlbum(list, "Anchor")
        list.showRows(AlbumRepository(0).items().size)
        // the selected album goes to the top: Cove's row moves above Buoy's, which is not drawn again
        top.selectAlbum(list, "Cove")
        val before = AlbumRepository(0).items().map { it.description }

        // the confirmation asks with its text and offers Delete and Cancel; Cancel keeps the album
        list.tapRowMenuItem("Buoy", R.id.delete_album)
        val confirm = top.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last().dialog as androidx.appcompat.app.AlertDialog
        assertEquals(top.getString(R.string.SXXX_ftp_delet_folder), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(top.getString(R.string.setting_menu_item_click_positive_button_110), confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text.toString())
        val cancel = confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(top.getString(R.string.wifi_connect_cancel_button_022), cancel.text.toString())
        assertTrue(cancel.isShown)
        cancel.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, AlbumRepository(0).items().map { it.description })

        // a second row menu opens, and Delete removes the album of the tapped row
        list.tapRowMenuItem("Buoy", R.id.delete_album)
        top.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { AlbumRepository(0).items().map { it.description } == before - "Buoy" })
    }

    @Test
    @Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class])
    fun anAlbumThatHoldsPhotosIsDeletedFromItsRowMenu() {
        val (top, fragment) = albumList("Harbour", "Pier")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        // a photo imported into Harbour from its gallery, and back to the list
        list.tapInRow("Harbour", R.id.frame)
        val fm = top.supportFragmentManager
        assertTrue(idleUntil { fm.findFragmentByTag("gallery")?.isResumed == true })
        (fm.findFragmentByTag("gallery") as GalleryActionsFragment).importPicked("DSC_0001.JPG")
        top.onBackPressedDispatcher.onBackPressed()
        val back = fm.findFragmentByTag("albumList")!!.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)

        // the deleted photos' ids leave the upload list; the list reload and the filter store's delete run after it
        val after = AlbumRepository(0).items().map { it.description } - "Harbour"
        back.tapRowMenuItem("Harbour", R.id.delete_album)
        top.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertTrue(AlbumRepository(0).items().map { it.description }.toString(), idleUntil { AlbumRepository(0).items().map { it.description } == after })
        back.showRows(after.size)
        assertEquals(after.sorted(), back.rowTitles().sorted())
    }

    @Test
    fun theAddButtonShowsAgainOnceARowMenuCloses() {
        val (_, fragment) = albumList("Pier")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val add = fragment.requireView().findViewById<View>(R.id.album_list_button4_4)
        assertTrue(add.isShown)
        list.openRowMenu("Pier")
        assertTrue("hidden while the popup shows", !add.isShown)
        // the user's back key goes to the popup's window, which closes
        val window = openMenuList()!!.rootView
        for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) window.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the popup closed", !window.isAttachedToWindow)
        // the add button shows again, and a finger reaches it
        assertTrue("the add button shows again", add.isShown)
        nextTap()
        add.tapAsUser()
    }
}
