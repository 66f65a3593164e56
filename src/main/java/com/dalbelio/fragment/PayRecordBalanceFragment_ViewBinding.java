/*
 * Copies the fragment's recycler view and its empty-state layout from the inflated view into the
 * fragment's fields, and clears them again on unbind.
 */
package com.dalbelio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PayRecordBalanceFragment_ViewBinding<T extends PayRecordBalanceFragment> implements Unbinder {
    protected T target;

    public PayRecordBalanceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception that names the field if the view is missing or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ll_default_diagram = Utils.findRequiredViewAsType(source, R.id.ll_default_diagram, "field 'll_default_diagram'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.ll_default_diagram = null;
        this.target = null;
    }
}
