package app.binding;

import androidx.databinding.v_2;

/**
 * A callback with a single method, so it can be supplied as a lambda taking one binding.
 */
public interface BindingCallback {
    void onBind(v_2 binding);
}
