package com.belvelia.lib.subscribe.ui.invoice

import app.testing.idleUntil
import app.testing.navigationButton
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.startSubscriptionService
import app.testing.stopAndClear
import app.testing.tapAsUser
import android.content.Intent
import android.os.Looper
import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import store.SubscriptionStore
import com.belvelia.lib.subscribe.R as SubscribeR

/** The invoice screens against the subscription service stand-in and the Alipay stand-in (which answers cancelled). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NullTextToastShadow::class])
class InvoiceScreensTest {

    /** One service for the class: the app builds its API client once, on first use, for the process. */
    companion object {
        private val service = startSubscriptionService()

        @JvmStatic
        @AfterClass
        fun stopService() = service.stopAndClear()
    }

    /** The form's button drops a tap within 500 ms (wall clock) of the one before. */
    private fun afterTapGap() {
        Thread.sleep(550)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The app menu's invoice row opens the edit screen; it loads the saved invoice, refuses an empty title or company tax number and saves a filled one. */
    @Test
    fun theMenuOpensTheInvoiceWhichRefusesEmptyFieldsAndSavesAFilledOne() {
        System.setProperty("subscription.api.url", service.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST)
        val device = SubscriptionStore.instance.deviceId()
        service.recordInvoice(device, "Example Ltd", 1)
        val screen = top.startFromAppMenu(R.id.sl_privacy_policy_menu, InvoiceUpdateActivity::class.java)
        val form = screen.binding
        // the saved invoice is loaded into the form; its fields tell what they take, the radio buttons and the save control what they do
        assertTrue(idleUntil { form.noteEdit.text.toString() == "Example Ltd" })
        assertTrue(form.noRadio.isChecked)
        assertEquals(listOf("Invoice title", "Tax number"), listOf(form.noteEdit.hint.toString(), form.nameEdit.hint.toString()))
        assertEquals(listOf("Personal", "Company", "Save"), listOf(form.noRadio, form.yesRadio, form.subtitleView).map { it.text.toString() })

        // title emptied: refused
        form.noteEdit.tapAsUser()
        form.noteEdit.setText("")
        form.subtitleView.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(SubscribeR.string.subs_edit_invoice_title_error), toast())

        // a company without its tax number: refused
        form.noteEdit.tapAsUser()
        form.noteEdit.setText("Example Ltd")
        form.yesRadio.tapAsUser()
        afterTapGap()
        form.subtitleView.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(SubscribeR.string.subs_edit_invoice_tax_number_error), toast())
        assertFalse(screen.isFinishing)

        // filled: saved to the service; opened from the menu (type 0) the screen then closes
        form.nameEdit.tapAsUser()
        form.nameEdit.setText("91110000")
        afterTapGap()
        form.subtitleView.tapAsUser()
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(app.getString(SubscribeR.string.subs_update_invoice_no_change), toast())
        val saved = service.savedInvoice(device)!!
        assertEquals(2, saved.get("type").asInt)
        assertEquals("91110000", saved.get("taxNumber").asString)
        // opened from the menu, no confirm screen follows
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == InvoiceConfirmActivity::class.java.name })
    }

    /** The edit screen's bar: its back closes the screen. */
    @Test
    fun theBarsBackClosesTheInvoice() {
        val screen = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST).startFromAppMenu(R.id.sl_privacy_policy_menu, InvoiceUpdateActivity::class.java)
        screen.binding.toolbarInclude.toolbar.navigationButton().tapAsUser()
        assertTrue(screen.isFinishing)
    }

    /** The edit screen shows one bar, its own (the window has none); its close text says what it does, and its tap closes the screen. */
    @Test
    fun theInvoiceShowsOneBarAndItsCloseTextClosesIt() {
        val screen = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST).startFromAppMenu(R.id.sl_privacy_policy_menu, InvoiceUpdateActivity::class.java)
        assertNull("the window's action bar", screen.supportActionBar)
        val close = screen.binding.titleView
        assertEquals("Close without saving", close.text.toString())
        close.tapAsUser()
        assertTrue(idleUntil { screen.isFinishing })
    }

    /** The confirm screen, as the edit screen opens it for a company invoice: its confirm tap is authorised by Alipay, whose stand-in answers cancelled, so nothing is confirmed. */
    @Test
    fun aCompanyInvoiceConfirmComesBackUnauthorisedAndConfirmsNothing() {
        System.setProperty("subscription.api.url", service.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, InvoiceConfirmActivity::class.java).putExtra("KEY_TYPE", 2)
            .putExtra("KEY_INVOICE", Invoice("Example Ltd", 2, "91110000"))
        val screen = Robolectric.buildActivity(InvoiceConfirmActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        screen.binding.dateView.tapAsUser()
        assertTrue(idleUntil { toast() != null })
        assertEquals(app.getString(SubscribeR.string.invoice_confirm_message_333, "cancelled"), toast())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
