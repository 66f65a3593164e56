/*
 * Binds a RechargeActivity's title bar and next button from the layout and releases them in
 * unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    // As with the title bar, this throws if btn_recharge_next is missing or is not a Button.
    target.btnRechargeNext = Utils.findRequiredViewAsType(source, R.id.btn_recharge_next, "field 'btnRechargeNext'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.btnRechargeNext = null;

    this.target = null;
  }
}
