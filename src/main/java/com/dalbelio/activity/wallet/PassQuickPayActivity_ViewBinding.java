/*
 * Binds the title bar and three LinearLayouts of PassQuickPayActivity from a view tree, and clears
 * them on unbind. The constructor must run before the activity touches those fields. unbind is
 * allowed once, and afterwards the fields are null again.
 */
package com.dalbelio.activity.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class PassQuickPayActivity_ViewBinding<T extends PassQuickPayActivity> implements Unbinder {
  protected T target;

  public PassQuickPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different class, with the
    // quoted field name in the message.
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.ll_pass_quick = Utils.findRequiredViewAsType(source, R.id.ll_pass_quick, "field 'll_pass_quick'", LinearLayout.class);
    target.include_qpp_no = Utils.findRequiredViewAsType(source, R.id.include_qpp_no, "field 'include_qpp_no'", LinearLayout.class);
    target.include_qpp_yes = Utils.findRequiredViewAsType(source, R.id.include_qpp_yes, "field 'include_qpp_yes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and fails, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.ll_pass_quick = null;
    target.include_qpp_no = null;
    target.include_qpp_yes = null;

    this.target = null;
  }
}
