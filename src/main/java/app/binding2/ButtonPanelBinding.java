/*
 * Typed binding for the pairing-frame layout. It exposes the layout's title, message, two buttons
 * and two ConstraintLayouts as final fields, and also has a non-final LanvoToSettingViewModel
 * field. bind and inflate go through ViewDataBinding and cast the result to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.solribex.LanvoToSettingViewModel;

import com.belvelia.norvabex.R;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final ConstraintLayout footerLayout;
    public final Button firstButton;
    public final TextView messageText;
    public final Button secondButton;
    public final ConstraintLayout rootLayout;
    /**
     * This is the only non-final field; it starts null and this class never assigns it.
     */
    public LanvoToSettingViewModel panelViewModel;
    public final TextView titleText;

    public ButtonPanelBinding(DataBindingComponent component, View view, ConstraintLayout constraintLayout,
                              TextView titleText, Button secondButton, TextView messageText, Button fristButton,
                              ConstraintLayout footerLayout) {
        // Tells ViewDataBinding to reserve 3 observable local fields for this layout's binding.
        super(component, view, 3);
        this.rootLayout = constraintLayout;
        this.titleText = titleText;
        this.firstButton = secondButton;
        this.messageText = messageText;
        this.secondButton = fristButton;
        this.footerLayout = footerLayout;
    }

    public static ButtonPanelBinding bind(View view) {
        // bind and inflate share layout R.layout.fragment_frame_io_pairing and cast to ButtonPanelBinding.
        return (ButtonPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_pairing);
    }

    /**
     * When z is true the inflated view is attached to viewGroup. Either way the result is cast, so
     * the layout's binding must be a ButtonPanelBinding or ClassCastException is thrown.
     */
    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ButtonPanelBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_frame_io_pairing, viewGroup, z, null);
    }
}
