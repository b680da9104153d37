package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * Both factories below pass the same layout number, 2131492998; change them together or bind and
 * inflate stop agreeing.
 */
public abstract class SimpleItemBinding extends androidx.databinding.ViewDataBinding {

  public static SimpleItemBinding bind(View rootView) {
    return (SimpleItemBinding)androidx.databinding.ViewDataBinding.bind(null, rootView, 2131492998);
  }

  public static SimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (SimpleItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131492998, root, attachToRoot, null);
  }

  /**
   * The local field count passes straight through; SimpleItemBindingImpl forwards whatever its own
   * caller supplies.
   */
  public SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
