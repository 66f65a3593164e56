/*
 * Binds CountHeaderViewHolder's textView to the section_title view on construction and clears it
 * on unbind.
 */
package com.dalbelio.newVersion.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class CountHeaderViewHolder_ViewBinding<T extends CountHeaderViewHolder> implements Unbinder {
    protected T target;

    public CountHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;

        this.target = null;
    }
}
