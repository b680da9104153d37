/*
 * Maps data-binding layout ids to binding classes for this module and names two other mappers it
 * depends on. getDataBinder first turns a layout id into a small index through layoutIdMap. It
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching binding. An unknown id yields null, while a known id with a missing or wrong tag
 * throws; tag lookup and variable-name lookup return nothing here.
 */
package com.belvelia.lib.subscribe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.invoice.ui.InvoiceDetailBindingImpl;
import app.invoice.ui.InvoiceEditBindingImpl;
import app.invoice.ui.InvoiceSummaryBindingImpl;
import app.invoice.ui.ToolbarBinding;
import app.invoice.ui.ToolbarListBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each layout resource id to an index from 1 to 5. SparseIntArray.get returns 0 for ids
     * never put, and getDataBinder treats that as a layout it does not handle.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        // Capacity 5 matches the five layouts put below.
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.activity_subscribe_history, 1);
        sparseIntArray.put(R.layout.activity_subscribe_invoice_confirm, 2);
        sparseIntArray.put(R.layout.activity_subscribe_invoice_update, 3);
        sparseIntArray.put(R.layout.activity_subscribe_main, 4);
        sparseIntArray.put(R.layout.toolbar_home, 5);
    }

    @Override
    public final List collectDependencies() {
        // Builds a new list on every call holding the two dependent mappers.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_subscribe_main gives 4, while an unregistered id gives 0
        // and returns null at the next check.
        int i = layoutIdMap.get(layoutId);
        if (i <= 0) {
            return null;
        }
        // The tag is checked before branching on the index. A registered layout whose root has no
        // tag therefore throws RuntimeException instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (i == 1) {
            if (!"layout/activity_subscribe_history_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_subscribe_history is invalid. Received: " + tag);
            }
            return new ToolbarListBindingImpl(view);
        }
        if (i == 2) {
            if ("layout/activity_subscribe_invoice_confirm_0".equals(tag)) {
                return new InvoiceDetailBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for activity_subscribe_invoice_confirm is invalid. Received: " + tag);
        }
        if (i == 3) {
            if ("layout/activity_subscribe_invoice_update_0".equals(tag)) {
                return new InvoiceEditBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for activity_subscribe_invoice_update is invalid. Received: " + tag);
        }
        if (i == 4) {
            if (!"layout/activity_subscribe_main_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_subscribe_main is invalid. Received: " + tag);
            }
            return new InvoiceSummaryBindingImpl(view);
        }
        // No index outside 1 to 5 can come from layoutIdMap, but such a value would fall through
        // to null here.
        if (i != 5) {
            return null;
        }
        if ("layout/toolbar_home_0".equals(tag)) {
            return new ToolbarBinding(view);
        }
        throw new IllegalArgumentException("The tag for toolbar_home is invalid. Received: " + tag);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only validates the first view's tag for a registered layout and never builds a
        // multi-root binding, so it returns null whenever it does not throw. An empty array
        // returns null.
        if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /** Layouts are looked up by id only; no tag maps to a layout here. */
    @Override
    public final int getLayoutId(String tag) {
        return 0;
    }

    /** This module declares no binding variables. */
    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }
}
