/*
 * Single-method callback handed a ViewDataBinding through onBind.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public interface BindingCallback {
    void onBind(ViewDataBinding binding);
}
