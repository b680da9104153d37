package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * DataBindingUtil's static initializer instantiates this class, which the data-binding annotation
 * processor would generate. It merges the mappers of the app and of its subscription library, so
 * that DataBindingUtil finds their bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvelia.norvabex.DataBinderMapperImpl());
        addMapper(new com.belvelia.lib.subscribe.DataBinderMapperImpl());
    }

    /**
     * The app's mapper builds the fragment_setting and fragment_status bindings in place: it maps
     * their views and tags their root through these two, as ViewDataBinding keeps both protected.
     */
    public static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }
}
