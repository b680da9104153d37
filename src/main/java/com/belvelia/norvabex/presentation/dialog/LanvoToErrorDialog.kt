/*
 * Shows a non-cancellable alert whose title, message, button labels and follow-up destination all
 * come from the fragment arguments "title", "message", "positive", "negative" and "destination".
 * onCreateDialog builds the AlertDialog and hands button clicks and key events to helper objects
 * that receive this fragment. Each time the dialog becomes visible, onStart sizes the window and
 * reattaches a layout-change listener. The shared flag MediaUtils.cancelled is set to true while
 * the dialog is showing and set back to false in onDismiss. The dismissed field keeps a later
 * onStart from raising the flag again, and reportOkAndDismiss sends a fragment result to the
 * parent fragment manager based on the destination argument.
 */
package com.belvelia.norvabex.presentation.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import app.camera.LanvoToErrorDismissListener
import com.belvelia.norvabex.R
import app.debounce.MediaUtils
import dialogs.FrameIoErrorClickListener
import app.dialog.LanvoToErrorKeyListener
import app.gallery.ui.DialogLayoutChangeListener

/**
 * Frame.io操作に関連するダイアログの表示
 */
class LanvoToErrorDialog : DialogFragment() {

	// ダイアログ表示内容
	enum class Content(val tagName: String, val stringId: Int) {
		/**
		 * Each entry pairs a tag string with the string resource of the same name, and no code in
		 * this class reads these values.
		 */
		CAMERA_DISCONNECT("frame_io_error_dialog_camera_disconnect", R.string.frame_io_error_dialog_camera_disconnect),
		CARD_CHANGE("frame_io_error_dialog_card_change", R.string.frame_io_error_dialog_card_change),
		CAMERA_ERROR("frame_io_error_dialog_camera_error", R.string.frame_io_error_dialog_camera_error),
		NO_FILE_TYPE_DIALOG("frame_io_no_file_type_dialog", R.string.frame_io_no_file_type_dialog),
		NETWORK_OR_CAMERA_DISCONNECT("frame_io_error_dialog_network_disconnect", R.string.frame_io_error_dialog_network_disconnect),
		COULD_NOT_UPLOAD("frame_io_error_dialog_could_not_upload", R.string.frame_io_error_dialog_could_not_upload),
		PAIRING_UPDATE_FAILED("frame_io_error_dialog_pairing_update_failed", R.string.frame_io_error_dialog_pairing_update_failed),
		CONFIRM_CANCEL_UPLOAD_WHEN_CLOSE("frame_io_confirm_cancel_upload_when_close", R.string.frame_io_confirm_cancel_upload_when_close),
		CONFIRM_UNPAIRING("frame_io_confirm_when_unpairing", R.string.frame_io_confirm_when_unpairing),
		CONFIRM_CANCEL_UPLOAD_WHEN_UNPAIRING("frame_io_confirm_cancel_upload_when_unpairing", R.string.frame_io_confirm_cancel_upload_when_unpairing),
		CONFIRM_CANCEL_ONE_UPLOAD("frame_io_confirm_cancel_one_upload", R.string.frame_io_confirm_cancel_one_upload),
		CONFIRM_CANCEL_ALL_UPLOAD("frame_io_confirm_cancel_all_upload", R.string.frame_io_confirm_cancel_all_upload),
		CAUTION_UPLOADING("frame_io_caution_uploading", R.string.frame_io_caution_uploading),
		CAMERA_ERROR_DURING_DIALOG("frame_io_camera_error_during_dialog", R.string.frame_io_camera_error_during_dialog),
		CHANGE_CAMERA_TO_PAIRING("frame_io_change_camera_to_pairing", R.string.frame_io_change_camera_to_pairing),
		CHANGE_CAMERA_TO_ALBUM("frame_io_change_camera_to_album", R.string.frame_io_change_camera_to_album),
	}

	var positiveListener: DialogInterface.OnClickListener? = null
	/**
	 * Assigned in onCreateDialog to the same listener instance that the negative button gets, so
	 * outside code can reach that listener through this field.
	 */
	var negativeListener: DialogInterface.OnClickListener? = null
	/**
	 * Called in onDismiss after the framework's own dismiss handling, with the same
	 * DialogInterface.
	 */
	var dismissListener: LanvoToErrorDismissListener? = null
	/**
	 * Becomes true on the first dismiss and is never reset here, so onStart stops raising
	 * MediaUtils.cancelled once the dialog has been dismissed.
	 */
	var dismissed: Boolean = false
	var layoutState: Int = 0
	/**
	 * Kept so that onStart can detach the previous listener before it attaches a new one.
	 */
	private var layoutChangeListener: DialogLayoutChangeListener? = null

	override fun onStart() {
		super.onStart()
		if (! dismissed) MediaUtils.cancelled = true

		dialog?.window?.let {
			val attribute = it.attributes
			// The width is 85% of the shorter screen side. On a 1080x2400 portrait screen w is 918
			// and h is 2040, so 918 is used; rotated to 2400x1080, w is 2040 and h is 918, so the
			// width stays 918. The height attribute is left unchanged.
			val w = (resources.displayMetrics.widthPixels * 0.85).toInt()
			val h = (resources.displayMetrics.heightPixels * 0.85).toInt()
			attribute.width = if (w < h) w else h
			// setFitInsetsTypes exists only from API 30, so older devices keep the default inset
			// fitting. From API 30 the window fits only the navigation bars.
			if (Build.VERSION.SDK_INT >= 30) {
				attribute.setFitInsetsTypes(WindowInsets.Type.navigationBars())
			}
			// Assigning the attributes back is what makes the window apply the changed width and
			// insets.
			it.attributes = attribute
		}
		// Removing the previous listener first keeps repeated onStart calls from stacking several
		// listeners on the same decor view.
		layoutChangeListener?.let { dialog?.window?.decorView?.removeOnLayoutChangeListener(it) }
		layoutChangeListener = DialogLayoutChangeListener(3, this).also {
			dialog?.window?.decorView?.addOnLayoutChangeListener(it)
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Throws when the fragment is not attached, because the builder needs the activity as its
		// context.
		val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
		val dialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
		dialogBuilder.setTitle(arguments?.getString("title"))
		dialogBuilder.setMessage(arguments?.getString("message"))
		dialogBuilder.setPositiveButton(arguments?.getString("positive"), FrameIoErrorClickListener(this, 0))
		negativeListener = FrameIoErrorClickListener(this, 1)
		dialogBuilder.setNegativeButton(arguments?.getString("negative"), negativeListener)
		// The dialog cannot be cancelled by back or an outside touch. Keys go only to
		// LanvoToErrorKeyListener.
		dialogBuilder.setCancelable(false)
		// The outside-touch rule is also set on the created dialog itself, and the key listener
		// gets both this fragment and the dialog instance.
		return dialogBuilder.create().also {
			it.setCanceledOnTouchOutside(false)
			it.setOnKeyListener(LanvoToErrorKeyListener(this, it))
		}
	}

	/**
	 * Only the two fragment destinations call dismiss here. A missing or unrecognised destination
	 * sends no result and leaves the dialog open. The bundle is always empty, so receivers learn
	 * only which request key fired.
	 */
	fun reportOkAndDismiss() {
		val bundle = Bundle()
		arguments?.getString("destination")?.let { dest ->
			when(dest) {
				"albumList" -> {
					parentFragmentManager.setFragmentResult("ok_album_list", bundle)
				}
				"LanvoToSettingFragment" -> {
					parentFragmentManager.setFragmentResult("ok_frame_io_setting", bundle)
					dismiss()
				}
				"LanvoToPairingFragment" -> {
					parentFragmentManager.setFragmentResult("ok_frame_io_paring", bundle)
					dismiss()
				}
			}
		}
	}

	/**
	 * dismissed and MediaUtils.cancelled are updated before the framework handling and the
	 * external listener run, so both already see the cleared state.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		dismissed = true
		MediaUtils.cancelled = false
		super.onDismiss(dialog)
		dismissListener?.onDismiss(dialog)
	}

}
