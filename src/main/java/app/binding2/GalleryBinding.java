/*
 * Unlike the other bindings here, it keeps no dirty flag: it never schedules a rebind, reports no
 * pending bindings and accepts no variables.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_gallery. The layout binds no variables; the gallery screen looks its views
 * up on the root.
 */
public final class GalleryBinding extends ViewDataBinding {
    public GalleryBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }

    public static GalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching, so the view is added below only when asked and a parent
        // exists; a null parent with attachToRoot true just returns the detached view.
        View view = inflater.inflate(R.layout.fragment_gallery, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // Built here directly rather than by the mapper.
        return new GalleryBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
