/*
 * Abstract binding for the save-path layout with no view fields or variables of its own. It only
 * supplies the two static factories and passes the observable-slot count straight to the base
 * class.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


/**
 * Both factories below pass the same layout, R.layout.fragment_save_path; change them together or bind and
 * inflate stop agreeing.
 */
public abstract class SimpleItemBinding extends androidx.databinding.ViewDataBinding {

  public static SimpleItemBinding bind(View rootView) {
    return (SimpleItemBinding)androidx.databinding.ViewDataBinding.bind(null, rootView, R.layout.fragment_save_path);
  }

  public static SimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (SimpleItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_save_path, root, attachToRoot, null);
  }

  /**
   * The binding component is taken as an Object and handed on unchanged.
   */
  public SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
