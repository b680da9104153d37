/*
 * Holds the root of the subject detection layout without binding anything. Construction maps 17
 * slots from the root, clears the root's tag, tags the root with this binding and requests one
 * pass; executeBindings only clears the pending flag. The flag starts at -1, invalidateAll sets it
 * to 1 and executeBindings resets it to 0, so hasPendingBindings stays true from construction
 * until the first pass.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_subject_detection. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class SubjectDetectionBinding extends ToolbarBinding2 {
   /**
    * The map is empty, so mapBindings assigns no slot by id.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   /**
    * Passes the binding component, root and local field count straight to ToolbarBinding2; the
    * layout path below gives null and 0.
    */
   public SubjectDetectionBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public SubjectDetectionBinding(View root) {
        // 17 slots: the root in 0 and the 16 views cast below in 1 to 16.
        this(root, mapBindings(null, root, 17, null, SubjectDetectionBinding.sViewsWithIds));
    }

    private SubjectDetectionBinding(View root, Object[] bindings) {
        this(null, root, 0);
        ImageView firstImage = (ImageView) bindings[10];
        TextView firstText = (TextView) bindings[9];
        CustomLiveImageView liveImageView = (CustomLiveImageView) bindings[2];
        ConstraintLayout firstConstraintLayout = (ConstraintLayout) bindings[15];
        TextView secondText = (TextView) bindings[16];
        ConstraintLayout secondConstraintLayout = (ConstraintLayout) bindings[1];
        TextView thirdText = (TextView) bindings[3];
        ImageView secondImage = (ImageView) bindings[11];
        ImageView thirdImage = (ImageView) bindings[14];
        ImageView fourthImage = (ImageView) bindings[12];
        ImageView fifthImage = (ImageView) bindings[13];
        LinearLayout firstLinearLayout = (LinearLayout) bindings[4];
        Spinner firstSpinner = (Spinner) bindings[5];
        TextView fourthText = (TextView) bindings[6];
        LinearLayout secondLinearLayout = (LinearLayout) bindings[7];
        Spinner secondSpinner = (Spinner) bindings[8];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variable ids are known, so every call reports false.
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // 1 marks a single pending pass that executeBindings clears.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so this never marks the binding dirty.
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // No view is updated here; clearing the flag is the whole pass.
         this.dirtyFlags = 0L;
      }
   }
}
