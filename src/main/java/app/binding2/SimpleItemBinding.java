package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

/**
 * Both factories below pass the same layout number, 2131492998; change them together or bind and
 * inflate stop agreeing.
 */
public abstract class SimpleItemBinding extends androidx.databinding.v_2 {

  public static SimpleItemBinding bind(View rootView) {
    DataBinderMapperImpl dataBinderMapperImpl = androidx.databinding.g_2.a;
    return (SimpleItemBinding)androidx.databinding.v_2.a(null, rootView, 2131492998);
  }

  public static SimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl dataBinderMapperImpl = androidx.databinding.g_2.a;
    return (SimpleItemBinding)androidx.databinding.v_2.f(inflater, 2131492998, root, attachToRoot, null);
  }

  /**
   * The local field count passes straight through; SimpleItemBindingImpl forwards whatever its own
   * caller supplies.
   */
  public SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
