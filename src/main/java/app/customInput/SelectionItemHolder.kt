package app.customInput

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of SuggestAdapter (item_for_edit): the editable name with its clear, drag and select
 * icons, and the container that takes row clicks in selection mode. The adapter assigns the views.
 */
class SelectionItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var clearIcon: ImageView
    lateinit var dragIcon: ImageView
    lateinit var editText: EditText
    lateinit var selectIcon: ImageView
    lateinit var rowContainer: View
    /** The row's text watcher, taken off before the next bind sets the text. */
    var textWatcher: TextWatcher? = null
}
