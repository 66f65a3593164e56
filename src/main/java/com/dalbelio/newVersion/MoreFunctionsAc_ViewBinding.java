/*
 * Connects MoreFunctionsAc to its layout. The constructor finds each required view by id in
 * source, casts it and stores it in the activity's package-private fields. It routes clicks on
 * edit_functions to the activity's onClick through a DebouncingOnClickListener. unbind reverses
 * all of this and may run only once; a second call throws.
 */
package com.dalbelio.newVersion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class MoreFunctionsAc_ViewBinding<T extends MoreFunctionsAc> implements Unbinder {
  protected T target;

  private View editFunctionsView;

  public MoreFunctionsAc_ViewBinding(final T target, View source) {
    this.target = target;

    target.homeFunctions = Utils.findRequiredViewAsType(source, R.id.home_functions, "field 'homeFunctions'", RecyclerView.class);
    target.medicalFunction = Utils.findRequiredViewAsType(source, R.id.medical_function, "field 'medicalFunction'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_functions, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.edit_functions, "field 'editBtn'", TextView.class);
    // The view is kept here because unbind needs it to detach the click listener after
    // target.editBtn has been cleared.
    editFunctionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", WebTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFunctions = null;
    target.medicalFunction = null;
    target.editBtn = null;
    target.titleBar = null;

    editFunctionsView.setOnClickListener(null);
    editFunctionsView = null;

    this.target = null;
  }
}
