package app.dialog

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shared dialogs, each shown with the arguments and tag its show path gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedDialogsTest {

    private val activity: AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(dialog: DialogFragment, args: Bundle?, tag: String): DialogFragment {
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, tag)
        idle()
        return dialog
    }

    private fun pressBack(dialog: DialogFragment) {
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    private fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) != null

    @Test
    fun cautionConfirmReportsTheAnswerWithItsTypeAndValue() {
        // As CautionConfirmTask builds it.
        val args = FragmentUtils.createStringBundle("title", "", "message", "Format the card?")
        args.putString("positive", "Yes")
        args.putString("negative", "No")
        args.putInt("caution_confirm_type", 3)
        args.putString("caution_confirm_prop_value", "slot2")
        val dialog = show(CautionConfirmDialogFragment(), args, "caution_confirm_dialog")
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("key_caution_confirm_result", activity) { _, b -> result = b }

        val view = dialog.requireDialog()
        assertEquals("Format the card?", view.findViewById<TextView>(R.id.caution_message).text.toString())
        assertEquals("No", view.findViewById<TextView>(R.id.btn_ng).text.toString())
        pressBack(dialog)
        assertTrue(shown("caution_confirm_dialog"))

        view.findViewById<TextView>(R.id.btn_caution_ok).performClick()
        idle()
        assertTrue(result!!.getBoolean("caution_confirm_result"))
        assertEquals(3, result!!.getInt("caution_confirm_type"))
        assertEquals("slot2", result!!.getString("caution_confirm_prop_value"))
        assertFalse(shown("caution_confirm_dialog"))
    }

    @Test
    fun errorDialogHoldsTheCancelFlagUntilItsButtonCloses() {
        // As the FTP settings' DialogTask kind 5 builds it: one button, no title.
        val args = FragmentUtils.createStringBundle("title", "", "message", "Upload failed")
        args.putString("positive", "Yes")
        args.putString("negative", "")
        val dialog = ErrorDialog()
        var tapped = 0
        dialog.positiveListener = DialogInterface.OnClickListener { _, which -> tapped = which }
        show(dialog, args, "confirm_dialog_error")

        val alert = dialog.requireDialog() as AlertDialog
        assertEquals("Upload failed", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(MediaUtils.cancelled)
        pressBack(dialog)
        assertTrue(shown("confirm_dialog_error"))

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(DialogInterface.BUTTON_POSITIVE, tapped)
        assertFalse(shown("confirm_dialog_error"))
        assertFalse(MediaUtils.cancelled)
    }

    @Test
    fun messageAndProgressDialogsStayUntilDismissedByTag() {
        // DialogLaunchTask kind 1 and DialogRunnable mode 0.
        val message = show(MessageDialogFragment(), Bundle().apply { putString("message", "Connecting") }, "n")
        assertEquals("Connecting", message.requireDialog().findViewById<TextView>(R.id.progress_message).text.toString())
        pressBack(message)
        assertTrue(shown("n"))
        val loading = show(LoadingDialog(), null, "progress_dialog")
        pressBack(loading)
        assertTrue(shown("progress_dialog"))

        // The dismiss modes find each by its tag.
        (activity.supportFragmentManager.findFragmentByTag("progress_dialog") as DialogFragment).dismiss()
        (activity.supportFragmentManager.findFragmentByTag("n") as DialogFragment).dismiss()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("progress_dialog"))
        assertFalse(shown("n"))
    }
}
