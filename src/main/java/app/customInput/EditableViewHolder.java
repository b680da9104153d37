package app.customInput;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An editable custom-input row of MultiTypeAdapter: title, text field and on/off toggle. The adapter assigns them after inflating.
 */
public final class EditableViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public EditText editText;
    public View toggleView;

    public EditableViewHolder(View itemView) {
        super(itemView);
    }
}
