/*
 * Fills AlreadyHandled's two annotated view fields from the source view by id and clears them
 * again on unbind. Both lookups are required, so a missing or mistyped view fails at bind time. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.dalbelio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class AlreadyHandled_ViewBinding<T extends AlreadyHandled> implements Unbinder {
  protected T target;

  public AlreadyHandled_ViewBinding(T target, View source) {
    this.target = target;

    target.violationRecycler = Utils.findRequiredViewAsType(source, R.id.violation_recycler, "field 'violationRecycler'", RecyclerView.class);
    target.traffic123 = Utils.findRequiredViewAsType(source, R.id.traffic_123, "field 'traffic123'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.violationRecycler = null;
    target.traffic123 = null;

    this.target = null;
  }
}
