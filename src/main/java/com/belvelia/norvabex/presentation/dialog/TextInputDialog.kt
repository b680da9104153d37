/*
 * Builds a non-cancelable text-entry dialog whose title, message, initial text, button labels,
 * length cap and kind of input all come from the fragment arguments. onCreateDialog inflates the
 * layout and attaches the confirm and cancel listeners. It then picks the keyboard class and
 * character filter from the input_type ordinal and registers a global-layout listener on the
 * activity's root view to follow the soft keyboard. The dismissed flag and the static
 * MediaUtils.cancelled value link onStart and onDismiss: onStart sets cancelled to true until a
 * dismissal has happened, and onDismiss sets it back to false and removes the layout listener.
 * onCreateDialog must therefore have run before onDismiss, because the lateinit listener field is
 * set only there.
 */
package com.belvelia.norvabex.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belvelia.norvabex.R

import kotlin.jvm.internal.Ref

import app.debounce.MediaUtils
import app.dialog.ActionClickListener
import app.dialog.FileNameInputFilter
import app.dialog.InputConfirmListener
import app.dialog.KeyboardLayoutListener
import app.dialog.NumericInputFilter
import app.dialog.PositiveButtonDisabler
import app.customInput.MultiTextWatcher
import app.util3.TypedHolder

/**
 * A dialog displays the text input form.
 */
class TextInputDialog : DialogFragment() {
  /** Text pressed positive button */
  lateinit var txtPositive: TextView
  var positiveListener: View.OnClickListener? = null
  /** Text pressed negative button */
  lateinit var txtNegative: TextView
  var negativeListener: View.OnClickListener? = null
  /** Layout change listener related to the soft keyboard appearing */
  private lateinit var globalLayoutListener: KeyboardLayoutListener
  /** After onDismiss, will be set as True. */
  private var dismissed = false

  /**
   * Runs on every resume, so the keyboard is requested again and the edit field gets focus back
   * after the app returns from the background; both calls do nothing while no dialog exists.
   */
  override fun onResume() {
    super.onResume()

    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    dialog?.findViewById<TextInputEditText>(R.id.edit_input)?.requestFocus()
  }

  override fun onStart() {
    // After onDismiss has set dismissed, a later onStart leaves MediaUtils.cancelled at the false
    // value onDismiss wrote.
    if (!dismissed) {
      MediaUtils.cancelled = true
    }
    super.onStart()
    // With no window background drawable, only the inflated layout's own drawing is visible.
    dialog?.window?.setBackgroundDrawable(null)
  }

  override fun onDismiss(dialog: DialogInterface) {
    dismissed = true
    MediaUtils.cancelled = false
    super.onDismiss(dialog)
    // This looks up the same view (the first child of android.R.id.content) that onCreateDialog
    // registered the listener on, so the listener is removed from the observer it was added to.
    val layout = activity?.findViewById<View>(android.R.id.content) as ViewGroup
    val parentView = layout.getChildAt(0)
    parentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
  }

  /** Type of EditText input */
  enum class InputType {
    /**
     * Only ordinals are compared, against the int stored under input_type: TEXT=0, FILE=1,
     * NUMBER=2, INTEGER=3. Reordering these constants changes which argument value selects each
     * mode.
     */
    INPUT_TYPE_TEXT,
    INPUT_TYPE_FILE,
    INPUT_TYPE_NUMBER,
    INPUT_TYPE_INTEGER
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    var dialog: Dialog? = null
    val activity = activity
    if (activity != null) {
      activity.let {
        val builder = AlertDialog.Builder(it)
        val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.text_input_dialog, null)

        val titleText = view.findViewById<TextView>(R.id.text_title)
        val messageText = view.findViewById<TextView>(R.id.text_message)
        val inputLayout = view.findViewById<TextInputLayout>(R.id.layout_input)
        val inputText = view.findViewById<TextInputEditText>(R.id.edit_input)
        txtPositive = view.findViewById(R.id.text_ok)
        txtNegative = view.findViewById(R.id.text_cancel)
        // dialogType and inputType are mutable Ref holders, so the confirm listener built below
        // receives containers that are filled from the arguments afterwards and reads whatever
        // values they hold when it runs.
        val dialogType = Ref.ObjectRef<String>()
        dialogType.element = ""

        /** EditText input type */
        val inputType = Ref.IntRef()
        /** Filter restricting the characters that can be entered in EditText. */
        var filter: InputFilter = NumericInputFilter(0)

        txtPositive.setOnClickListener(
          InputConfirmListener(inputText, this, dialogType, inputType))

        txtNegative.setOnClickListener(ActionClickListener(this, 1))

        // Without arguments, the views keep their layout defaults, inputType keeps its default of
        // 0, and no filters or text watcher are installed.
        arguments?.let { b ->
          titleText.text = b.getString("title")
          messageText.text = b.getString("message")
          messageText.visibility = View.VISIBLE
          inputLayout.visibility = View.VISIBLE

          inputText.setText(b.getString("input_text"))
          inputText.visibility = View.VISIBLE
          // Bundle.getInt returns 0 for a missing key, which matches the INPUT_TYPE_TEXT ordinal;
          // a missing maxLength likewise reads as 0, and LengthFilter(0) rejects every insertion.
          inputType.element = b.getInt("input_type")
          txtPositive.text = b.getString("positive")
          txtNegative.text = b.getString("negative")

          // Set the input mode and maximum number of characters which can be entered
          if (inputType.element == InputType.INPUT_TYPE_TEXT.ordinal) {
            inputText.inputType = android.text.InputType.TYPE_CLASS_TEXT
          } else if (inputType.element == InputType.INPUT_TYPE_FILE.ordinal) {
            inputText.inputType =
              android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            filter = FileNameInputFilter(inputText)
          } else if (inputType.element == InputType.INPUT_TYPE_NUMBER.ordinal) {
            inputText.inputType = android.text.InputType.TYPE_CLASS_PHONE
            filter = NumericInputFilter(1)
          } else if (inputType.element == InputType.INPUT_TYPE_INTEGER.ordinal) {
            inputText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            filter = NumericInputFilter(2)
          }
          // An unknown input_type keeps the default NumericInputFilter(0) and the layout's own input
          // type. The second filter caps length at "maxLength".
          inputText.filters = arrayOf(filter, InputFilter.LengthFilter(b.getInt("maxLength")))

          // When the key is absent, getString gives null, and Kotlin's toString on null produces
          // the text "null" rather than throwing.
          dialogType.element = b.getString("dialog_type").toString()
          // The watcher is added after setText above, so filling in the initial text does not
          // trigger it.
          inputText.addTextChangedListener(MultiTextWatcher(4, inputText, this))
        }

        // Used when detecting keyboard appearance or disappearance.
        val softKeyBoardLayoutCallback = TypedHolder(0, this)
        // The keyboard state is handed to the listener as a mutable Ref, so its value can change
        // from one layout callback to the next.
        val isKeyboardShow = Ref.BooleanRef()
        val contentView: View? = activity.findViewById(android.R.id.content)
        val mRootView = (contentView as ViewGroup).getChildAt(0)
        // Observer to observe the layout change.
        globalLayoutListener =
          KeyboardLayoutListener(mRootView, isKeyboardShow, softKeyBoardLayoutCallback)
        // The listener is attached to the activity's view tree, not the dialog's, so it stays
        // registered until onDismiss removes it.
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        builder.setView(view)
        builder.setCancelable(false)
        // DialogFragment hands its own cancelable flag to the dialog when it shows it.
        isCancelable = false
        dialog = builder.create()

        val onShowListener = PositiveButtonDisabler(inputText, this)
        dialog.setOnShowListener(onShowListener)
        // Together with both cancelable flags above, this means neither the back key nor a tap
        // outside closes the dialog; it is closed through code.
        dialog.setCanceledOnTouchOutside(false)
      }
    }

    // dialog stays null only when activity is null, and in that case this throws instead of
    // returning.
    dialog ?: throw IllegalAccessError("Activity cannot be null")
    return dialog
  }

  companion object {
    private const val INITIAL_FLAG = 0
  }
}
