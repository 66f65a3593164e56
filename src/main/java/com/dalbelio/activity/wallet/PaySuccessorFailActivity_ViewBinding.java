/*
 * Fills PaySuccessorFailActivity's three view fields from a source view and nulls them on unbind.
 * Construct it after the layout is inflated, since each lookup is required and throws when an id
 * is missing or the view has the wrong class. unbind works once, then throws
 * IllegalStateException.
 */
package com.dalbelio.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class PaySuccessorFailActivity_ViewBinding<T extends PaySuccessorFailActivity> implements Unbinder {
  protected T target;

  public PaySuccessorFailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.iv_pay_success = Utils.findRequiredViewAsType(source, R.id.iv_pay_success, "field 'iv_pay_success'", ImageView.class);
    target.tv_pay_success = Utils.findRequiredViewAsType(source, R.id.tv_pay_success, "field 'tv_pay_success'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.iv_pay_success = null;
    target.tv_pay_success = null;

    // Dropping the target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
