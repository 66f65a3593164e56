/*
 * Generated ButterKnife binder. It looks up the three NotHandled view fields by id, and each must
 * exist with the right type or the lookup fails, naming the field. unbind clears those fields and
 * the target.
 */
package com.dalbelio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class NotHandled_ViewBinding<T extends NotHandled> implements Unbinder {
    protected T target;

    public NotHandled_ViewBinding(T target, View source) {
        this.target = target;

        target.notHandledList = Utils.findRequiredViewAsType(source, R.id.not_handled_list, "field 'notHandledList'", RecyclerView.class);
        target.traffic123 = Utils.findRequiredViewAsType(source, R.id.traffic_123, "field 'traffic123'", ImageView.class);
        target.include = Utils.findRequiredViewAsType(source, R.id.include_item, "field 'include'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, so it must be called at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.notHandledList = null;
        target.traffic123 = null;
        target.include = null;

        this.target = null;
    }
}
