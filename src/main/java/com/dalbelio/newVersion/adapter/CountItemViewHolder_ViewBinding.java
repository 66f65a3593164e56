/*
 * Wires a CountItemViewHolder to its layout. The constructor looks up the name text and both icons
 * by id and fails if any is missing or of the wrong type. Unbind nulls those fields so the holder
 * no longer refers to the views.
 */
package com.dalbelio.newVersion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class CountItemViewHolder_ViewBinding<T extends CountItemViewHolder> implements Unbinder {
    protected T target;

    public CountItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.function_name, "field 'textView'", TextView.class);
        target.functionIcon = Utils.findRequiredViewAsType(source, R.id.function_icon, "field 'functionIcon'", ImageView.class);
        target.operationIcon = Utils.findRequiredViewAsType(source, R.id.operation_btn, "field 'operationIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        target.functionIcon = null;
        target.operationIcon = null;

        this.target = null;
    }
}
