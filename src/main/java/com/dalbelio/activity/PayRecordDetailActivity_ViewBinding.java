/*
 * ButterKnife binding for the transaction detail screen. It assigns the title bar and amount text
 * from the source view by id, and clears both, along with its target, on unbind().
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class PayRecordDetailActivity_ViewBinding<T extends PayRecordDetailActivity> implements Unbinder {
  protected T target;

  public PayRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeat calls throw, since target is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.wtTitle = null;
    target.tv_pay_money = null;

    this.target = null;
  }
}
