package app.ftp.settings

import app.testing.navigationButton
import app.testing.idleUntil
import app.testing.onWifi
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemFormBinding
import app.debounce.MediaUtils
import app.ftp.FtpTestServers
import app.realm.store.FtpSettingRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.FtpSetting
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import androidx.fragment.app.DialogFragment
import app.data.FtpSettings
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Presets are made on the app menu's FTP screen, tried against the servers on 127.0.0.1, saved, listed, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class FtpPresetScreenTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: FtpTestServers.Running? = null

    @After fun stop() { server?.stop?.invoke() }

    /** The presets live in the process-wide store: each test starts with none. */
    @Before fun noPresets() {
        val realm = FtpSettingRepository(2).realm
        realm.executeTransaction { realm.where(FtpSettings::class.java).findAll().deleteAllFromRealm() }
    }

    /**
     * The SFTP button sets the preset's protocol; the form scrolls to its Connect button; the server accepts, the preset
     * is saved and listed. Its row opens it again in the form; the row's menu deletes it.
     */
    @Test
    fun newSftpPresetConnectsIsListedOpensAgainAndIsDeleted() {
        server = FtpTestServers.sftp(tmp.newFolder("sftp"), tmp.newFolder("keys"))
        onWifi()
        val ftp = openPresetScreen(startOnAlbumList())
        val manager = ftp.supportFragmentManager
        val form = ftp.fillNewPreset("studio", "SFTP", server!!.port, FtpTestServers.PASSWORD, "/shots")
        form.button.scrollIntoView()
        form.button.tapAsUser()
        val repository = FtpSettingRepository(2)
        assertTrue(idleUntil { repository.getPresets().size == 1 && manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
        val stored = repository.getPresets()[0]
        assertEquals(listOf("studio", FtpSetting.Protocol.SFTP.ordinal, server!!.port, "/shots"), listOf(stored.host, stored.protocol, stored.port, stored.remoteDirectory))

        // the row shows the preset's name; tapped, it opens the preset in the form
        val list = manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view_31b)
        assertTrue(idleUntil(100) { list.childCount == 1 && !MediaUtils.frameRateLoading })
        assertEquals("studio", list.getChildAt(0).findViewById<TextView>(R.id.text_view_title).text.toString())
        list.getChildAt(0).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)?.view != null })
        val again = DataBindingUtil.getBinding<ItemFormBinding>(manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)!!.requireView())!!
        assertEquals(listOf("studio", "/shots"), listOf(again.editText4.text.toString(), again.editText6.text.toString()))
        assertTrue(again.radioButton2.isChecked && !again.radioButton1.isChecked)

        // back to the list: the row's menu button, "Copy" and "Delete", each confirmed with the dialog's button ("OK", "Delete")
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        ftp.findViewById<Toolbar>(R.id.toolbar).navigationButton().tapAsUser()
        assertTrue(idleUntil(100) { manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT) == null && list(ftp).childCount == 1 && !MediaUtils.frameRateLoading })
        fun rowMenu(row: Int, title: String, confirmed: String) {
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            list(ftp).getChildAt(row).findViewById<View>(R.id.image_view_setup).tapAsUser()
            ftp.tapMenuRow(title, R.id.toolbar)
            assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
            val button = ((manager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            assertEquals(confirmed, button.text.toString())
            button.tapAsUser()
        }
        rowMenu(0, "Copy", "OK")
        assertTrue(idleUntil { repository.getPresets().size == 2 && list(ftp).childCount == 2 })
        rowMenu(0, "Delete", "Delete")
        assertTrue(idleUntil { repository.getPresets().size == 1 && list(ftp).childCount == 1 })
    }

    @Test
    fun wrongPasswordShowsTheErrorAndSavesNothingAndTheFiftyFirstPresetIsRefused() {
        server = FtpTestServers.ftp(tmp.newFolder("ftp"))
        onWifi()
        val ftp = openPresetScreen(startOnAlbumList())
        val manager = ftp.supportFragmentManager
        val form = ftp.fillNewPreset("studio", "FTP", server!!.port, "wrong", "/shots")

        // the server refuses the login: the error dialog shows, the edit screen stays, nothing is stored
        form.button.scrollIntoView()
        form.button.tapAsUser()
        assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog_error") as? DialogFragment)?.dialog != null })
        assertTrue(manager.findFragmentByTag("confirm_dialog_error")!!.requireArguments().getString("message")!!.isNotEmpty())
        assertTrue(manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT) != null)
        val repository = FtpSettingRepository(2)
        assertEquals(0, repository.getPresets().size)
        // the dialog's button closes it; the password typed again, the preset connects and is saved
        ((manager.findFragmentByTag("confirm_dialog_error") as DialogFragment).dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tapAsUser()
        form.editText2.typeAsUser(FtpTestServers.PASSWORD)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        form.button.scrollIntoView()
        form.button.tapAsUser()
        assertTrue(idleUntil { repository.getPresets().size == 1 && manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })

        // 50 presets saved (49 more as the form offers them): the list's add item is refused with its message
        repeat(49) { i ->
            ftp.tapMenuRow("Add", R.id.toolbar)
            assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)?.view != null })
            ftp.tapMenuRow("Save", R.id.toolbar)
            assertTrue(idleUntil { repository.getPresets().size == i + 2 && manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
        }
        ftp.tapMenuRow("Add", R.id.toolbar)
        assertEquals(ftp.getString(R.string.ftp_preset_list_toast_2b5), ShadowToast.getTextOfLatestToast())
        assertEquals(null, manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT))
        assertEquals(50, repository.getPresets().size)
    }

    companion object {
        /** The album list's app menu, its FTP row: the preset screen (the activity the row starts) on its list. */
        fun openPresetScreen(top: TopActivity): FtpSettingActivity {
            val ftp = top.startFromAppMenu(R.id.sl_third_party_modules_menu, FtpSettingActivity::class.java)
            assertTrue(idleUntil { ftp.supportFragmentManager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
            return ftp
        }

        /** The list's "Add" opens the form; the preset is typed in and its [protocol] button tapped. */
        fun FtpSettingActivity.fillNewPreset(name: String, protocol: String, port: Int, password: String, folder: String): ItemFormBinding {
            tapMenuRow("Add", R.id.toolbar)
            assertTrue(idleUntil { supportFragmentManager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)?.view != null })
            val form = DataBindingUtil.getBinding<ItemFormBinding>(supportFragmentManager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)!!.requireView())!!
            form.editText4.typeAsUser(name)
            (if (protocol == "SFTP") form.radioButton2 else form.radioButton1).let {
                assertEquals(protocol, it.text.toString())
                it.scrollIntoView()
                it.tapAsUser()
            }
            form.editText5.typeAsUser("127.0.0.1")
            form.editText6.typeAsUser(folder)
            form.editText3.typeAsUser(port.toString())
            form.editText1.typeAsUser(FtpTestServers.USER)
            form.editText2.typeAsUser(password)
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            return form
        }

        /** A preset made on the preset screen as a user makes one ([addPresetAndClose]'s "Save"), then the screen closed by its bar's close icon. */
        fun addPresetAndClose(top: TopActivity, name: String, protocol: String, port: Int, folder: String) {
            val ftp = openPresetScreen(top)
            ftp.fillNewPreset(name, protocol, port, FtpTestServers.PASSWORD, folder)
            ftp.tapMenuRow("Save", R.id.toolbar)
            assertTrue(idleUntil(100) { list(ftp).childCount > 0 && !MediaUtils.frameRateLoading })
            ftp.findViewById<Toolbar>(R.id.toolbar).navigationButton().tapAsUser()
            assertTrue(ftp.isFinishing)
        }

        private fun list(ftp: FtpSettingActivity): RecyclerView =
            ftp.supportFragmentManager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)!!.requireView().findViewById(R.id.recycler_view_31b)

        /** The form scrolled as a user scrolls it, until this view is on screen. */
        private fun View.scrollIntoView() {
            requestRectangleOnScreen(Rect(0, 0, width, height), true)
            idleUntil { true }
        }

        /** Typing into a field a user sees. */
        fun TextView.typeAsUser(text: String) {
            scrollIntoView()
            val onScreen = Rect()
            assertTrue("not on screen: $this", isShown && getGlobalVisibleRect(onScreen) && onScreen.height() > 0)
            setText(text)
            idleUntil { true }
        }
    }
}
