package com.belvelia.lib.subscribe;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.e_2;
import androidx.databinding.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.measurement.s1_2;

import app.invoice.ui.InvoiceDetailBindingImpl;
import app.invoice.ui.InvoiceEditBindingImpl;
import app.invoice.ui.InvoiceSummaryBindingImpl;
import app.invoice.ui.ToolbarBinding;
import app.invoice.ui.ToolbarListBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves only the layouts registered in layoutIdMap; any other layoutId yields null from b and
 * c.
 */
public class DataBinderMapperImpl extends e_2 {
    public static final SparseIntArray layoutIdMap;

    static {
        // Values 1 to 5 pick the branch in b. SparseIntArray.get returns 0 for an absent key, so a
        // branch number must stay positive to be told apart from a miss.
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(2131492900, 1);
        sparseIntArray.put(2131492901, 2);
        sparseIntArray.put(2131492902, 3);
        sparseIntArray.put(2131492903, 4);
        sparseIntArray.put(2131493111, 5);
    }

    @Override // androidx.databinding.e_2
    public final List a() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.e_2
    public final v_2 b(View view, int layoutId) {
        int i = layoutIdMap.get(layoutId);
        // Zero means the layoutId is not registered here, so no binding is returned and nothing
        // throws.
        if (i <= 0) {
            return null;
        }
        // A view without a tag cannot be matched to a layout variant, so it is rejected before any
        // branch.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (i == 1) {
            // Only the _0 variant tag is accepted. Any other tag means the view was not inflated
            // from this layout.
            if (!"layout/activity_subscribe_history_0".equals(tag)) {
                throw new IllegalArgumentException(s1_2.f(tag, "The tag for activity_subscribe_history is invalid. Received: "));
            }
            // The count 4 must equal the number of slots read below, indices 0 to 3.
            Object[] boundViews = v_2.l(view, 4, ToolbarListBindingImpl.sIncludes, ToolbarListBindingImpl.sViewsWithIds);
            ToolbarListBindingImpl toolbarListBindingImpl = new ToolbarListBindingImpl(view, (ToolbarBinding) boundViews[1], (RecyclerView) boundViews[3], (SwipeRefreshLayout) boundViews[2]);
            // All bits set marks every binding dirty, so the first evaluation covers all of them.
            toolbarListBindingImpl.mDirtyFlags = -1L;
            v_2 toolbar = toolbarListBindingImpl.toolbar;
            // The layout may lack the toolbar, in which case linking it back to this binding is
            // skipped.
            if (toolbar != null) {
                toolbar.i = toolbarListBindingImpl;
            }
            ((LinearLayout) boundViews[0]).setTag(null);
            // Attaches the new binding to the root view under R.id.dataBinding before g runs.
            view.setTag(R.id.dataBinding, toolbarListBindingImpl);
            toolbarListBindingImpl.g();
            return toolbarListBindingImpl;
        }
        if (i == 2) {
            if ("layout/activity_subscribe_invoice_confirm_0".equals(tag)) {
                return new InvoiceDetailBindingImpl(view);
            }
            throw new IllegalArgumentException(s1_2.f(tag, "The tag for activity_subscribe_invoice_confirm is invalid. Received: "));
        }
        if (i == 3) {
            if ("layout/activity_subscribe_invoice_update_0".equals(tag)) {
                return new InvoiceEditBindingImpl(view);
            }
            throw new IllegalArgumentException(s1_2.f(tag, "The tag for activity_subscribe_invoice_update is invalid. Received: "));
        }
        if (i == 4) {
            if (!"layout/activity_subscribe_main_0".equals(tag)) {
                throw new IllegalArgumentException(s1_2.f(tag, "The tag for activity_subscribe_main is invalid. Received: "));
            }
            // Six slots for indices 0 to 5. This layout has no includes, hence the null argument.
            Object[] mainViews = v_2.l(view, 6, null, InvoiceSummaryBindingImpl.sViewsWithIds);
            InvoiceSummaryBindingImpl invoiceSummaryBindingImpl = new InvoiceSummaryBindingImpl(view, (TextView) mainViews[2], (TextView) mainViews[1], (TextView) mainViews[5], (TextView) mainViews[3], (TextView) mainViews[4]);
            invoiceSummaryBindingImpl.mDirtyFlags = -1L;
            ((NestedScrollView) mainViews[0]).setTag(null);
            view.setTag(R.id.dataBinding, invoiceSummaryBindingImpl);
            invoiceSummaryBindingImpl.g();
            return invoiceSummaryBindingImpl;
        }
        // A registered value without a branch yields null.
        if (i != 5) {
            return null;
        }
        if ("layout/toolbar_home_0".equals(tag)) {
            return new ToolbarBinding(view);
        }
        throw new IllegalArgumentException(s1_2.f(tag, "The tag for toolbar_home is invalid. Received: "));
    }

    @Override // androidx.databinding.e_2
    public final v_2 c(View[] views, int layoutId) {
        // Never builds a binding from multiple views. Its only effect is the missing-tag check on
        // the first view, and it always returns null.
        if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
