// Stand-in for NumberPickerView (ch.poole.android:numberpickerview, not served): the number picker
// dialog's wheel. The app sets its displayed values, its range and its value and reads the value
// back, which the platform's NumberPicker does under the same names.
package ch.poole.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
