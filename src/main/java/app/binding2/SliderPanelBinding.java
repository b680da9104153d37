/*
 * Typed entry point for the fragment_color_temperature layout that exposes two of its views as
 * public fields. inflate() and bind() defer to ViewDataBinding, and SliderPanelBindingImpl fills
 * the fields from mapped slots 10 and 4.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class SliderPanelBinding extends ViewDataBinding {
    /**
     * Filled from slot 10, which SliderPanelBindingImpl maps from R.id.seek_bar.
     */
    public final SeekBar seekBar;

    /**
     * Filled from slot 4, which SliderPanelBindingImpl maps from R.id.min_value.
     */
    public final TextView label;

    public SliderPanelBinding(DataBindingComponent bindingComponent, View root, SeekBar seekBar, TextView label) {
        super(bindingComponent, root, 0);
        this.seekBar = seekBar;
        this.label = label;
    }

    public static SliderPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        SliderPanelBinding sliderPanelBinding = (SliderPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_color_temperature, root, attachToRoot, null);
        return sliderPanelBinding;
    }

    public static SliderPanelBinding bind(View view) {
        SliderPanelBinding sliderPanelBinding = (SliderPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_color_temperature);
        return sliderPanelBinding;
    }
}
